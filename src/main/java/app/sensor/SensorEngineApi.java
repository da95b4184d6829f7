/*
 * The nested Factory assembles an instance from eight caller-supplied dependencies, and 36 getters
 * hand out the engine's collaborators. These range from start/stop control and upload scheduling
 * to filter engines, configuration and debug info. Several getters return the same types that
 * Factory.create accepts, such as Context, OkHttpClient, the id provider, the SDK configuration,
 * the SDK versions and the starter.
 */
package app.sensor;

import android.content.Context;

import com.dratetec.mobilesdk.sensorengine.tminternal.DebugInfo;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.SensorEngineNotificationConfiguration;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.idprovider.SensorEngineIdProvider;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineFilterEngineManager;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.network.SensorEngineNetworkErrorExtractor;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkConfiguration.SensorEngineSdkConfiguration;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkVersion.SensorEngineSdkVersions;

/**
 * Dependency graph of the sensor engine, built by {@link Factory}.
 */
public interface SensorEngineApi {

    SensorEngineStarter getSensorEngineStarter();

    SuspendRunnable getSuspendRunnable();

    ActivityListener getActivityListener();

    StartStopControl getStartStopControl();

    TimedTask getTimedTask();

    /**
     * Returns a TickFileUploadFacade, whose suspending methods start or stop scheduled tick-file
     * uploads or upload at once.
     */
    TickFileUploadFacade getUploadScheduler();

    SyncAction getSyncAction();

    SensorEngineNetworkErrorExtractor getNetworkErrorExtractor();

    EffectiveConfigProvider getEffectiveConfigSource();

    ForegroundServiceLifecycle getLifecycle();

    DataListener getDataListener();

    BuildInfo getBuildInfo();

    Context getContext();

    /**
     * Returns NotificationConfiguration, a different type from the
     * SensorEngineNotificationConfiguration accepted by create.
     */
    NotificationConfiguration getNotificationConfiguration();

    ConfigResolver getConfigResolver();

    SensorEngineSdkConfiguration getSdkConfiguration();

    okhttp3.OkHttpClient getHttpClient();

    SuspendCallback getSuspendCallback();

    RecordingConfigurationProvider getConfigProvider();

    SuspendTask getSuspendTask();

    ServiceControl getServiceControl();

    ServiceIdResolver getServiceIdResolver();

    UploadManager getUploadManager();

    FilterEngineBridge getFilterEngineBridge();

    ManagerRegistry getManagerRegistry();

    RecorderCommandRunner getRecorderCommandRunner();

    FilterEngineProvider getFilterEngineProvider();

    FlowProvider getFlowProvider();

    /**
     * Returns a ManualStateFlowSource, whose single getFlow yields an untyped Kotlin flow.
     */
    ManualStateFlowSource getFlowSource();

    SuspendStep getSuspendStep();

    SensorClassifier getSensorClassifier();

    SensorEngineSdkVersions getSdkVersions();

    DebugInfo getDebugInfo();

    SensorEngineFilterEngineManager getFilterEngineManager();

    Resettable getResettable();

    SensorEngineIdProvider getIdProvider();

    /**
     * create receives the dependencies that come from outside the graph. Getters such as
     * getContext and getHttpClient return values of the same types.
     */
    interface Factory {

        /**
         * The final SensorEngineStarter argument has the same type that getSensorEngineStarter
         * returns.
         */
        SensorEngineApi create(
                Context context,
                okhttp3.OkHttpClient httpClient,
                SensorEngineIdProvider idProvider,
                SensorEngineNotificationConfiguration notificationConfiguration,
                SensorEngineNetworkErrorExtractor networkErrorExtractor,
                SensorEngineSdkVersions sdkVersions,
                SensorEngineSdkConfiguration sdkConfiguration,
                SensorEngineStarter sensorEngineStarter
        );
    }
}
