/*
 * Provider whose get casts one upstream provider's result into a typed dependency. For most
 * variants it casts source to a concrete provider class, calls its get and casts the result. Some
 * variants instead wrap that result in a new adapter object, and variant 6 asks the
 * BluetoothManager for its adapter. Variant 28 and the default branch take another instance of
 * this class as source, so instances chain, and the inner one must use a variant whose result
 * matches the outer cast.
 */
package app.sensor;

import android.app.ActivityManager;
import android.app.usage.UsageStatsManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.pm.PackageManager;

// Resolves the dependency selected by variant from the wrapped provider.
public final class LoggedCrashSettingsManager implements pb.c_2 {
    /**
     * Fixed at construction, it decides both which cast is applied to source and which type get
     * returns, so the variant and the source must agree.
     */
    public final int variant;
    /**
     * Must be the concrete class that the chosen branch casts to, for example
     * SystemServiceProvider for variant 6, or get throws ClassCastException.
     */
    public final pb.c_2 source;

    public LoggedCrashSettingsManager(pb.c_2 factory, int i) {
        this.variant = i;
        this.source = factory;
    }

    @Override
    public final Object get() {
        // Each call asks source again and nothing is cached, so every get costs a fresh upstream
        // get.
        switch (variant) {
            case 0:
                return (SessionIdentityProvider) ((DaggerBase) this.source).get();
            case 1:
                // Variants 1 and 7 both use a ControllerProvider but cast its result to different
                // types, so a given ControllerProvider fits only the variant whose cast matches
                // what it returns.
                return (ConfigTupleBuilder) ((ControllerProvider) this.source).get();
            case 2:
                return new PlayServicesStateWatcher((PlayServicesStatusSource) ((ServiceProviderFactory) this.source).get());
            case 3:
                return (CollectorRunner) ((SensorComponentProvider2) this.source).get();
            case 4:
                return (ServiceComponent) ((ServiceProvider2) this.source).get();
            case 5:
                return (HeartbeatScheduler) ((SwitchingProvider) this.source).get();
            case 6:
                // This can return null, because BluetoothManager.getAdapter returns null on
                // devices without Bluetooth. Variant 28 then passes that null into
                // BluetoothProfileChecker.
                return ((BluetoothManager) ((SystemServiceProvider) this.source).get()).getAdapter();
            case 7:
                return (RecordingController2) ((ControllerProvider) this.source).get();
            case 8:
                return new UsageStatsBucketProvider((UsageStatsManager) ((SystemServiceProvider) this.source).get());
            case 9:
                return new StickyBatteryState((IntentFactory) ((SystemServiceProvider) this.source).get());
            case 10:
                return new TargetWrapper((SensorEventFactory) ((SensorManagerProvider) this.source).get());
            case 11:
                return (SdkInfo) ((ServiceProviderFactory) this.source).get();
            case 12:
                return (WakeLockController) ((ComponentFactory3) this.source).get();
            case 13:
                return (UploadCoordinator2) ((DependencyFactory) this.source).get();
            case 14:
                return (WifiInfoProvider) ((ComponentFactory3) this.source).get();
            case 15:
                return (RecordingSession) ((PlaybackModeProvider) this.source).get();
            case 16:
                return new SensorFlowStarter((DozeStateSource) ((ServiceProviderFactory) this.source).get());
            case 17:
                return (FilterClock) ((ServiceProvider) this.source).get();
            case 18:
                return (PlayServicesLocationProvider) ((SystemServiceProvider) this.source).get();
            case 19:
                return (LocationAuthorizationProvider) ((ServiceProviderFactory) this.source).get();
            case 20:
                return (WiredHeadsetChecker) ((AudioServiceProvider) this.source).get();
            case 21:
                return (HeartbeatCollector2) ((DependencyProvider2) this.source).get();
            case 22:
                return new ActivityManagerAdapter((ActivityManager) ((SystemServiceProvider) this.source).get());
            case 23:
                return (DrivingAdapter) ((DependencyProvider) this.source).get();
            case 24:
                return (ModeStateFactory) ((DependencyProvider) this.source).get();
            case 25:
                return (PermissionStateStore) ((ComponentFactory) this.source).get();
            case 26:
                return new PlayServicesVersionProvider((PackageManager) ((SystemServiceProvider) this.source).get());
            case 27:
                return (SensorPipelineRunner) ((DependencyFactory) this.source).get();
            case 28:
                // Expects source to be a manager with variant 6, since its result is cast to
                // BluetoothAdapter.
                return new BluetoothProfileChecker((BluetoothAdapter) ((LoggedCrashSettingsManager) this.source).get());
            default:
                // Every variant outside 0 to 28 lands here and expects an inner manager whose get
                // returns a SensorEventConverter.
                return new ExtractedDataFlowFactory((SensorEventConverter) ((LoggedCrashSettingsManager) this.source).get());
        }
    }
}
