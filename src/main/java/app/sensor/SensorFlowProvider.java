package app.sensor;

import com.talvario.FilterEngine.FilterEngineIF;
import com.talvario.sdk.sensorflow.SensorFlowImpl;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkVersion.SensorEngineSdkVersions;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * The sensor flow connection provider. R8 had merged library classes into this one (a chart value
 * transformer, an installation entry builder, crash-report user metadata); those roles are the
 * libraries' own and are left out. Here kvWriterAdapter holds the SDK versions, networkClient the
 * filter engine provider, okHttpClient the context, remoteConfigManager the engine's handlers,
 * workSerializer the sensor flow logger, registeredPackages the sensor flow delegate and
 * payloadBuilder the engine's dispatchers.
 */
public final class SensorFlowProvider implements ConnectionProvider {

    public Object kvWriterAdapter;

    public Object networkClient;

    public Object okHttpClient;

    public Object remoteConfigManager;

    public Object workSerializer;

    public Object registeredPackages;

    public Object payloadBuilder;

    @Override
    public SensorSink createConnection() {
        try {
            try {
                FilterEngineIF filterEngine = ((FilterEngineProvider) this.networkClient).getFilterEngine();
                // The caller blocks until the init task posted to the sensor thread counts down.
                // Called on that thread itself, the task could never run and await would not
                // return.
                CountDownLatch latch = new CountDownLatch(1);
                SensorFlowImpl sensorFlow = new SensorFlowImpl();
                ((SensorEngineHandlerProvider) this.remoteConfigManager).getWorkerHandler().post(
                        new TaskRunnable(sensorFlow, this, filterEngine, latch, 0));
                // Wait until the sensor flow has been set up on the sensor thread.
                latch.await();

                ((SensorEngineSdkVersions) this.kvWriterAdapter).addSdkVersion(
                        "sensorflow"
                        , sensorFlow.getVersion()
                );

                return new SensorDataDispatcher(((EngineDispatcherProvider) this.payloadBuilder).getSerialDispatcher(),
                        new SensorFlowWrapper(sensorFlow));
            } catch (NoClassDefFoundError e) {
                Map extraMetaData = kotlin.collections.MapsKt.emptyMap();

                SharedLogger logger = SharedLogger.INSTANCE;
                String simpleName = SensorFlowProvider.class.getSimpleName();

                logger.delegate.d(
                        simpleName,
                        "Sensor flow implementation not available",
                        extraMetaData,
                        null
                );
                return new NoOpSensorSink();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public SensorFlowProvider() {}

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
