/*
 * Gathers a snapshot of the SDK's runtime state into one SdkConfigTuple stamped with the current
 * time: GMS and HMS versions and statuses, app importance, stored trip timestamps, foreground
 * service state, battery and power restrictions, location and activity permissions, auto-revoke
 * exemption, persistent BT scan and crash-detection config. The dependencies are supplied once,
 * when the single instance is built from the SDK component. logConfig builds a fresh tuple on each
 * call and writes it to the log.
 */
package com.talvario.sdk;

import android.os.Build;

import com.talvario.sdk.btpersistentscan.BtPersistentScanState;
import com.talvario.sdk.cms.CmsProvider;
import com.talvario.sdk.internal.battery.BatteryMonitorInterface;
import com.talvario.sdk.internal.crash.settings.CrashSettings;
import com.talvario.sdk.internal.fgs.util.FgsStateRepository;
import com.talvario.sdk.internal.impact.SensorFlowInfo;
import com.talvario.sdk.internal.impact.SensorFlowInfoProvider;
import com.talvario.sdk.tuple.SdkConfigTuple;
import com.talvario.sdk.types.AppImportance;
import com.talvario.sdk.types.Device;
import com.talvario.sdk.util.BatteryOptimizationUtils;
import com.talvario.sdk.util.PermissionUtils;
import com.talvario.sdk.util.StringUtils;

class SdkConfigReporter {
    private static SdkConfigReporter instance;

    private final CoreEnv env;
    private final BatteryMonitorInterface batteryMonitor;
    private final CmsProvider cmsProvider;
    private final BtPersistentScanState btPersistentScanState;
    private final SensorFlowInfoProvider sensorFlowInfoProvider;
    private final CrashSettings crashSettings;
    private final FgsStateRepository fgsStateRepository;

    public SdkConfigReporter(CoreEnv env, BatteryMonitorInterface batteryMonitor, CmsProvider cmsProvider, BtPersistentScanState btPersistentScanState, SensorFlowInfoProvider sensorFlowInfoProvider, CrashSettings crashSettings, FgsStateRepository fgsStateRepository) {
        this.env = env;
        this.batteryMonitor = batteryMonitor;
        this.cmsProvider = cmsProvider;
        this.btPersistentScanState = btPersistentScanState;
        this.sensorFlowInfoProvider = sensorFlowInfoProvider;
        this.crashSettings = crashSettings;
        this.fgsStateRepository = fgsStateRepository;
    }

    /**
     * Only the first call builds the instance and its dependencies; later calls return it and
     * ignore env.
     */
    public static synchronized SdkConfigReporter getInstance(CoreEnv env) {
        if (instance == null) {
            instance = new SdkConfigReporter(
                    env,
                    SdkComponentImpl.getInstance().getBatteryMonitor(),
                    new CmsProvider(env.getContext()),
                    BtPersistentScanState.get(),
                    SensorFlowInfoProvider.get(),
                    SdkComponentImpl.getInstance().getCrashSettings(),
                    SdkComponentImpl.getInstance().getFgsStateRepository()
            );
        }

        return instance;
    }

    private long getUaReceivedMillis() {
        // Both stored timestamps read as 0 when nothing has been stored.
        return env.getSp().getLong("BG_TRIP_UA_RECEIVED_MILLIS", 0);
    }

    private long getLocationReceivedMillis() {
        return env.getSp().getLong("BG_TRIP_LOCATION_RECEIVED_MILLIS", 0);
    }

    public SdkConfigTuple buildConfigTuple() {
        AppImportance appImportance = BatteryOptimizationUtils.getAppImportance();
        // Only FOREGROUND and FOREGROUND_SERVICE count as foreground; any other importance gives
        // false.
        boolean isAppInForeground = appImportance == AppImportance.FOREGROUND || appImportance == AppImportance.FOREGROUND_SERVICE;
        Device.LocationPermissionState networkLocationPermissionState = PermissionUtils.getNetLocPermissionState(env.getContext());
        // A disabled provider overrides the permission state with SYSTEM_DISABLED, even when
        // permission is granted; GPS below follows the same rule.
        if (!(PermissionUtils.isNetLocEnabled(env.getContext()))) {
            networkLocationPermissionState = Device.LocationPermissionState.SYSTEM_DISABLED;
        }
        Device.LocationPermissionState gpsPermissionState = PermissionUtils.getGpsPermissionState(env.getContext());
        if (!(PermissionUtils.isGpsEnabled(env.getContext()))) {
            gpsPermissionState = Device.LocationPermissionState.SYSTEM_DISABLED;
        }
        // isAutoRevokeWhitelisted exists only from API 30 (R), so older devices report null rather
        // than false.
        Boolean isWhitelisted = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? env.getContext().getPackageManager().isAutoRevokeWhitelisted() : null;
        SensorFlowInfo configData = sensorFlowInfoProvider.sensorFlowImpactInfo();
        // An empty config gives null rather than a hash, and an empty version likewise gives null.
        String configHash = configData.getConfig().isEmpty() ? null : StringUtils.hash(configData.getConfig());
        String csfVersion = configData.getVersion().isEmpty() ? null : configData.getVersion();
        Boolean csfEnabled = crashSettings.getCrashDetectionStatus().isEnabledForDevice();

        // Arguments are positional and must follow SdkConfigTuple's constructor order; many
        // neighbours are booleans or longs, so a swap still compiles. The battery value is true
        // when the monitor says it is not OK to record a drive.
        return new SdkConfigTuple(
                cmsProvider.getGmsVersionCode(),
                cmsProvider.getGmsStatus(),
                cmsProvider.getHmsVersionCode(),
                cmsProvider.getHmsStatus(),
                env.getConfiguration().isUserPreferenceServiceForeground(),
                appImportance,
                isAppInForeground,
                getUaReceivedMillis(),
                getLocationReceivedMillis(),
                fgsStateRepository.isRunning().getValue(),
                false,
                !batteryMonitor.isBatteryOkToRecordDrive(false),
                BatteryOptimizationUtils.getIsIgnoringBatteryOptimizations(env.getContext()),
                BatteryOptimizationUtils.isInDozeMode(env.getContext()),
                BatteryOptimizationUtils.getAppStandbyBucket(env.getContext()),
                BatteryOptimizationUtils.isAppInactive(env.getContext()),
                BatteryOptimizationUtils.isBackgroundRestricted(env.getContext()),
                BatteryOptimizationUtils.isInPowerSave(env.getContext()),
                networkLocationPermissionState,
                gpsPermissionState,
                PermissionUtils.hasUserActivityPermissions(env.getContext()),
                isWhitelisted,
                btPersistentScanState.isBtPersistentScanEnabled(),
                configHash,
                csfVersion,
                csfEnabled,
                Clock.now()
        );
    }

    @SuppressWarnings("WeakerAccess")
    public void logConfig(String tag) {
        // CLog is initialized with the context before the tuple is built and logged.
        CLog.init(env.getContext());
        SdkConfigTuple configTuple = buildConfigTuple();
        CLog.i(tag, configTuple.toString());
    }
}
