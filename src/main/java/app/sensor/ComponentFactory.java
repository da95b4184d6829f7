/*
 * Builds one of several engine components on demand. The int providerIndex picks a branch in
 * get(), and that branch casts and reads the five provider slots in its own way. Four constructors
 * fix the index at 0, 3, 4 or 5. Two take the index explicitly, and they are the only way to reach
 * branches 1, 2, 6 and 7 or the default. Every get() call creates a new object and asks the
 * providers for their values at that moment.
 */
package app.sensor;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.telephony.TelephonyManager;

import checks.Checks;

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.idprovider.SensorEngineIdProvider;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.network.SensorEngineNetworkErrorExtractor;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkConfiguration.SensorEngineSdkConfiguration;

import app.delegate2.TaggedDelegate;
import dependency.ConstantProvider;
import dependency.Factory;
import dependency.LazyProvider;
import provider.Provider;

public final class ComponentFactory implements Factory {
    /**
     * Branch selector for get(). A constructor sets it once and nothing changes it afterwards.
     */
    public final int providerIndex;
    /**
     * The slots have no fixed meaning. Each branch casts them to the provider and result types it
     * expects, so a slot filled with the wrong provider for the chosen index fails with
     * ClassCastException only when get() runs.
     */
    public final LazyProvider provider1;
    public final LazyProvider provider2;
    public final Provider provider3;
    public final Provider provider4;
    public final Provider provider5;

    /**
     * In this explicit-index constructor the second parameter fills provider3, not provider2. Its
     * parameter order differs from the next constructor, so arguments must follow each signature
     * exactly.
     */
    public ComponentFactory(LazyProvider provider1, Factory provider3, LazyProvider provider2, LazyProvider provider4, LazyProvider provider5, int providerIndex) {
        this.providerIndex = providerIndex;
        this.provider1 = provider1;
        this.provider3 = provider3;
        this.provider2 = provider2;
        this.provider4 = provider4;
        this.provider5 = provider5;
    }

    public ComponentFactory(LazyProvider provider1, LazyProvider provider2, Provider provider3, Provider provider4, LazyProvider provider5, int providerIndex) {
        this.providerIndex = providerIndex;
        this.provider1 = provider1;
        this.provider2 = provider2;
        this.provider3 = provider3;
        this.provider4 = provider4;
        this.provider5 = provider5;
    }

    /**
     * Fixed to branch 5, which reads SharedPreferences from provider3 and builds a
     * StateRepository.
     */
    public ComponentFactory(SystemServiceProvider provider3, LazyProvider provider1, LazyProvider provider2, LazyProvider provider4, LazyProvider provider5) {
        this.providerIndex = 5;
        this.provider3 = provider3;
        this.provider1 = provider1;
        this.provider2 = provider2;
        this.provider4 = provider4;
        this.provider5 = provider5;
    }

    /**
     * Fixed to branch 4. Here provider2 and provider4 arrive as ConstantProvider, and branch 4
     * reaches them through a Factory cast.
     */
    public ComponentFactory(ConstantProvider provider2, Provider provider3, LazyProvider provider1, ConstantProvider provider4, Provider provider5) {
        this.providerIndex = 4;
        this.provider2 = provider2;
        this.provider3 = provider3;
        this.provider1 = provider1;
        this.provider4 = provider4;
        this.provider5 = provider5;
    }

    /**
     * Fixed to branch 0, which builds SafeForegroundController from these five providers.
     */
    public ComponentFactory(LazyProvider provider1, DimensionsProvider provider3, ComponentFactory3 provider4, ForegroundMonitorProvider provider5, LazyProvider provider2) {
        this.providerIndex = 0;
        this.provider1 = provider1;
        this.provider3 = provider3;
        this.provider4 = provider4;
        this.provider5 = provider5;
        this.provider2 = provider2;
    }

    /**
     * Fixed to branch 3, which builds PhoneSensorFlows with a TelephonyManager taken from
     * provider4.
     */
    public ComponentFactory(FlowCombinerProvider provider3, SystemServiceProvider provider4, LazyProvider provider1, LazyProvider provider2, PermissionRefresherProvider provider5) {
        this.providerIndex = 3;
        this.provider3 = provider3;
        this.provider4 = provider4;
        this.provider1 = provider1;
        this.provider2 = provider2;
        this.provider5 = provider5;
    }

    @Override
    public Object get() {
        Object obj;
        // For example, an object made by the SystemServiceProvider constructor has index 5, so
        // get() returns a StateRepository. Index 8, or any value outside 0 to 7, falls to the
        // default branch.
        switch (this.providerIndex) {
            case 0:
                // ProcessImportanceProvider is created fresh on each call; it does not come from a
                // provider slot.
                obj = new SafeForegroundController((BuildInfo) this.provider1.get(), new ProcessImportanceProvider(), (Dimensions) ((DimensionsProvider) this.provider3).get(), (ForegroundStartTrigger) ((ComponentFactory3) this.provider4).get(), (ForegroundMonitor) ((ForegroundMonitorProvider) this.provider5).get(), (ServiceControl) this.provider2.get());
                break;
            case 1:
                obj = new PlaybackEngine((PayloadPlayer) this.provider1.get(), (UriResolver) ((ResolverFactory) this.provider3).get(), (EngineDispatcherProvider) this.provider2.get(), (TimeProvider2) ((LazyProvider) this.provider4).get(), (EngineConfiguration) ((LazyProvider) this.provider5).get());
                break;
            case 2:
                obj = new ModelDownloader((Context) ((Factory) this.provider1).get(), (TaggedDelegate) ((TaggedDelegateProvider) this.provider2).get(), (SensorSink) this.provider3.get(), (EngineDispatcherProvider) this.provider4.get(), (SensorEngineNetworkErrorExtractor) ((Factory) this.provider5).get());
                break;
            case 3:
                obj = new PhoneSensorFlows((FlowCombiner) ((FlowCombinerProvider) this.provider3).get(), (TelephonyManager) ((SystemServiceProvider) this.provider4).get(), (BuildInfo) this.provider1.get(), (StringPredicate) this.provider2.get(), (PermissionRefresher) ((PermissionRefresherProvider) this.provider5).get());
                break;
            case 4: {
                FilterEngineBridge filterEngineBridge = (FilterEngineBridge) ((Factory) this.provider2).get();
                ProcessedTupleSink tupleSink = (ProcessedTupleSink) this.provider3.get();
                // The options come from the ProcessorDefaults.OPTIONS constant rather than from a
                // slot, and they go through Checks.checkNotNull before the processor is built.
                ProcessorOptions options = ProcessorDefaults.OPTIONS;
                Checks.checkNotNull(options);
                obj = new TupleProcessor(filterEngineBridge, tupleSink, options, (EnableContinuation) this.provider1.get(), (SensorEngineSdkConfiguration) ((Factory) this.provider4).get(), (kotlinx.coroutines.a0_2) this.provider5.get());
                break;
            }
            case 5:
                obj = new StateRepository((SharedPreferences) ((SystemServiceProvider) this.provider3).get(), (StringPredicate) this.provider1.get(), (StateSerializer) this.provider2.get(), (com.google.gson.c_2) ((LazyProvider) this.provider4).get(), (BuildInfo) ((LazyProvider) this.provider5).get());
                break;
            case 6:
                // Two slots are ConstantProvider objects whose value field is read directly,
                // without calling get().
                obj = new AppStateReporter((EngineDispatcherProvider) this.provider1.get(), (SensorEngineSdkConfiguration) ((ConstantProvider) this.provider3).value, (DeviceInfoSource) this.provider2.get(), (Context) ((ConstantProvider) this.provider4).value, (PackageManager) ((SystemServiceProvider) this.provider5).get());
                break;
            case 7:
                obj = new DataProcessor((DataSource) this.provider1.get(), (DataFilter) this.provider2.get(), (DataWriter) ((LazyProvider) this.provider3).get(), (TimeProvider2) ((LazyProvider) this.provider4).get(), (WriterSettings) ((LazyProvider) this.provider5).get());
                break;
            default:
                // Reached for any index not matched above. It builds SensorTypeEmitter and reads
                // provider3 as a ConstantProvider value.
                obj = new SensorTypeEmitter((SensorControlChannel) this.provider1.get(), (SensorSink) this.provider2.get(), (SensorEngineIdProvider) ((ConstantProvider) this.provider3).value, (EngineDispatcherProvider) ((LazyProvider) this.provider4).get(), (SensorManager) ((SystemServiceProvider) this.provider5).get());
                break;
        }
        return obj;
    }
}
