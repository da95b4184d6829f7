package app.sensor;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.collection.ArrayMap;

import app.auth.SignInConfig;
import app.chart.PointD;
import app.chart.ViewPort;
import app.files.FileRoot;
import app.installations.InstallationEntry;
import app.store.MetadataStore;
import app.text.ConcatUtils;
import app.work.DatabaseHolder;

import com.talvario.FilterEngine.FilterEngineIF;
import com.talvario.sdk.sensorflow.SensorFlowImpl;
import com.google.firebase.installations.local.PersistedInstallation;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkVersion.SensorEngineSdkVersions;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicMarkableReference;

/**
 * Holder whose fields take different roles depending on the constructor used:
 * sensor flow connection provider, chart value transformer and installation entry builder.
 */
public final class SensorFlowProvider implements ConnectionProvider {

    public Object kvWriterAdapter;

    public Object networkClient;

    public Object okHttpClient;

    public Object remoteConfigManager;

    public Object workSerializer;

    public Object registeredPackages;

    public Object payloadBuilder;

    /**
     * Null inputs get defaults: modules become an empty set, storage an empty map, and the
     * delivery mechanism SignInConfig.DEFAULT.
     */
    public SensorFlowProvider(
            Set requiredModuleIds,
            ArrayMap persistentStorage,
            String nodeId,
            String appId,
            SignInConfig deliveryMechanism) {
        Map storage = persistentStorage;
        if (requiredModuleIds == null) {
            requiredModuleIds = Collections.emptySet();
        } else {
            // This is a read-only view, so later changes to the caller's set still show through
            // it.
            requiredModuleIds = Collections.unmodifiableSet(requiredModuleIds);
        }
        this.kvWriterAdapter = requiredModuleIds;

        if (persistentStorage == null) {
            storage = Collections.emptyMap();
        }
        this.payloadBuilder = storage;
        this.okHttpClient = nodeId;
        this.remoteConfigManager = appId;
        this.workSerializer = deliveryMechanism == null ? SignInConfig.DEFAULT : deliveryMechanism;

        // Copying here keeps networkClient independent of the caller's set.
        Set eventRelayIds = new HashSet<>(requiredModuleIds);
        Iterator iterator = storage.values().iterator();
        // Any non-empty storage map makes the constructor throw ClassCastException; only a null or
        // empty map lets it finish.
        if (iterator.hasNext()) {
            // Map values are never of the expected entry type.
            iterator.next();
            throw new ClassCastException();
        }
        this.networkClient = Collections.unmodifiableSet(eventRelayIds);
    }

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
                ((SensorThread) this.remoteConfigManager).getHandler().post(
                        new SensorFlowInitTask(sensorFlow, this, filterEngine, latch, 0));
                // Wait until the sensor flow has been set up on the sensor thread.
                latch.await();

                ((SensorEngineSdkVersions) this.kvWriterAdapter).addSdkVersion(
                        "sensorflow"
                        , sensorFlow.getVersion()
                );

                return new SensorDataDispatcher(((DataWriterProvider) this.payloadBuilder).getWriter(),
                        new SensorFlowWrapper(sensorFlow));
            } catch (NoClassDefFoundError e) {
                Map extraMetaData = kotlin.collections.b0_2.I();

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

    /**
     * All three checked fields must be set. The message names every missing one, e.g. "Missing
     * required properties: registrationStatus expiresInSecs".
     */
    public InstallationEntry build() {
        String str = "";

        if ((PersistedInstallation.RegistrationStatus) this.networkClient == null) {
            str = str + " registrationStatus";
        }
        if ((Long) this.remoteConfigManager == null) {
            str = str + " expiresInSecs";
        }
        if ((Long) this.workSerializer == null) {
            str = ConcatUtils.concat(str, " tokenCreationEpochInSecs");
        }
        if (!str.isEmpty()) {
            throw new IllegalStateException("Missing required properties:" + str);
        }
        return new InstallationEntry(
                (String) this.kvWriterAdapter,
                (PersistedInstallation.RegistrationStatus) this.networkClient,
                (String) this.payloadBuilder,
                (String) this.okHttpClient,
                (Long) this.remoteConfigManager,
                (Long) this.workSerializer,
                (String) this.registeredPackages);
    }

    /**
     * Maps a point back through the inverse chain, using the shared two-element buffer, so
     * concurrent calls overwrite each other's coordinates.
     */
    public void mapPoint(float x, float y, PointD out) {
        float[] in = (float[]) this.workSerializer;
        in[0] = x;
        in[1] = y;
        invertPoints(in);
        out.x = in[0];
        out.y = in[1];
    }

    /**
     * Applied as kvWriterAdapter, then the touch matrix, then networkClient; matrix products don't
     * commute, so this order matters.
     */
    public void transformPath(Path pathToTransform) {
        pathToTransform.transform((Matrix) this.kvWriterAdapter);
        pathToTransform.transform(((ViewPort) this.payloadBuilder).touchMatrix);
        pathToTransform.transform((Matrix) this.networkClient);
    }

    /**
     * Undoes mapPoints2 by inverting each matrix in reverse order: networkClient, then touch, then
     * kvWriterAdapter.
     */
    public void invertPoints(float[] dst) {
        Matrix transTmp = (Matrix) this.remoteConfigManager;
        transTmp.reset();
        Matrix ZMatrix = (Matrix) this.networkClient;
        ZMatrix.invert(transTmp);
        transTmp.mapPoints(dst);
        ViewPort p_mapper = (ViewPort) this.payloadBuilder;
        p_mapper.touchMatrix.invert(transTmp);
        transTmp.mapPoints(dst);
        Matrix ZMatrix2 = (Matrix) this.kvWriterAdapter;
        ZMatrix2.invert(transTmp);
        transTmp.mapPoints(dst);
    }

    /**
     * Forward order, matching transformPath.
     */
    public void mapPoints2(float[] dst) {
        Matrix ZMatrix = (Matrix) this.kvWriterAdapter;
        ZMatrix.mapPoints(dst);
        ViewPort p_mapper = (ViewPort) this.payloadBuilder;
        p_mapper.touchMatrix.mapPoints(dst);
        Matrix ZMatrix2 = (Matrix) this.networkClient;
        ZMatrix2.mapPoints(dst);
    }

    public void resetTranslation() {
        ViewPort p_mapper = (ViewPort) this.payloadBuilder;
        Matrix translationOnly = (Matrix) this.networkClient;
        translationOnly.reset();
        RectF rectF = p_mapper.contentRect;
        float transX = rectF.left;
        // This reduces to rectF.bottom, e.g. chartHeight 500 and bottom 450 give 500 - 50 = 450.
        float transY = p_mapper.chartHeight - (p_mapper.chartHeight - rectF.bottom);
        translationOnly.postTranslate(transX, transY);
    }

    /**
     * Translates the minimum to the origin, then scales, e.g. content width 300 over deltaX 60
     * gives scaleX 5. A zero delta with nonzero content size gives an infinite scale, which
     * becomes 0 and collapses that axis.
     */
    public void fitToBounds(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        Matrix transform = (Matrix) this.kvWriterAdapter;
        ViewPort p_mapper = (ViewPort) this.payloadBuilder;
        float scaleX = p_mapper.contentRect.width() / deltaX;
        float scaleY = p_mapper.contentRect.height() / deltaY;
        if (Float.isInfinite(scaleX)) {
            scaleX = 0f;
        }
        if (Float.isInfinite(scaleY)) {
            scaleY = 0f;
        }
        transform.reset();
        transform.postTranslate(-xChartMin, -yChartMin);
        // Negating the y scale flips the axis, because screen y grows downward.
        transform.postScale(scaleX, -scaleY);
    }

    public void setRegistrationStatus(PersistedInstallation.RegistrationStatus registrationStatus) {
        if (registrationStatus == null) {
            throw new NullPointerException("Null registrationStatus");
        }
        this.networkClient = registrationStatus;
    }

    /**
     * In this role kvWriterAdapter is the value matrix, networkClient the offset matrix,
     * remoteConfigManager scratch for inversion and workSerializer the point buffer.
     */
    public SensorFlowProvider(ViewPort p_mapper) {
        this.kvWriterAdapter = new Matrix();
        this.networkClient = new Matrix();
        this.okHttpClient = new float[1];
        this.remoteConfigManager = new Matrix();
        this.workSerializer = new float[2];
        this.registeredPackages = new Matrix();
        new Matrix();
        this.payloadBuilder = p_mapper;
    }

    public SensorFlowProvider(String sessionId, FileRoot fileRoot, DatabaseHolder worker) {
        this.okHttpClient = new androidx.room.j_2(this, false);
        this.remoteConfigManager = new androidx.room.j_2(this, true);
        this.workSerializer = new okhttp3.internal.connection.m_2();
        this.registeredPackages = new AtomicMarkableReference<>(null, false);
        this.payloadBuilder = sessionId;
        this.kvWriterAdapter = new MetadataStore(fileRoot);
        this.networkClient = worker;
    }

    public SensorFlowProvider() {}

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
