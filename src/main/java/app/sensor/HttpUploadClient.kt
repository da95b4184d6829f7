/*
 * Bundles four unrelated jobs in one class. Each constructor fills first, second and third with a
 * different trio of collaborators, and each method casts them back to the types stored by its own
 * constructor. Calling a method on an instance built by another constructor therefore throws
 * ClassCastException. onImpact sends an impact force with the seconds since the last timed state
 * update to a tuple sink, and create builds SensorEvent objects using a per-instance sensor cache.
 * uploadPayload sends a msgpack body through a lazily obtained upload API, and run feeds manual
 * state requests into MultiFlowCollector kind 13, which reads second and third back out of this
 * object.
 */
package app.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorManager
import android.os.Build
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.AuxiliaryPhoneImpactDataTuple
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.ByteRequestBody
import java.lang.reflect.InvocationTargetException
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Serves one of several roles, chosen by the constructor used; [first], [second] and [third]
 * hold the collaborators of that role.
 */
class HttpUploadClient : ImpactHandler, SensorEventFactory, SuspendRunner {

    /**
     * These fields are typed Any so that one set can serve every constructor, and what each one
     * holds depends on which constructor ran.
     */
    val first: Any
    val second: Any
    val third: Any

    constructor(
        manualStateRequests: ManualStateRequests,
        statefulStateChanger: StatefulStateChanger,
        driveStateStore: ManualStateTargets
    ) {
        first = manualStateRequests
        second = statefulStateChanger
        third = driveStateStore
    }

    constructor(
        drivingState: DrivingState,
        filterEngineTimeProvider: FilterEngineTimeProvider,
        tupleSink: TupleSink
    ) {
        first = drivingState
        second = filterEngineTimeProvider
        third = tupleSink
    }

    constructor(
        sensorManager: SensorManager,
        allocator: SensorEventAllocator
    ) {
        first = sensorManager
        second = allocator
        // Here the third field is a cache created for this instance rather than a passed-in
        // collaborator, and the LinkedHashMap has no locking of its own.
        third = LinkedHashMap<Int, Sensor?>()
    }

    constructor(
        authExecutor: dagger.Lazy<*>,
        versionInfo: VersionInfo,
        networkMonitor: NetworkMonitor
    ) {
        // Kept as dagger.Lazy, so the object behind it is only obtained when uploadPayload calls
        // get().
        first = authExecutor
        second = versionInfo
        third = networkMonitor
    }

    override suspend fun onImpact(force: Long) {
        // This is null when the current state is not a TimedState or has no updatedAt, and the
        // tuple then carries null instead of an elapsed time.
        val timeSinceStateManagerUpdate = ((first as DrivingState).states().value as? TimedState)
            ?.updatedAt
            ?.let {
                // The millisecond difference is truncated to whole seconds: now 125900 and
                // updatedAt 120000 give 5.
                TimeUnit.MILLISECONDS.toSeconds(TimeProviders.now(second as FilterEngineTimeProvider) - it)
            }

        val auxiliaryPhoneImpactDataTuple = AuxiliaryPhoneImpactDataTuple(
            timeSinceStateManagerUpdate, force
        )

        (third as TupleSink).send(auxiliaryPhoneImpactDataTuple)
    }

    @Throws(IllegalAccessException::class, InstantiationException::class, InvocationTargetException::class)
    override fun create(
        timestamp: Long,
        values: FloatArray,
        sensorType: Int,
        accuracy: Int
    ): SensorEvent {
        // System.arraycopy below throws IndexOutOfBoundsException if the allocated values array is
        // shorter than values.
        val android = (second as SensorEventAllocator).allocate(values.size)
        android.timestamp = timestamp
        android.accuracy = accuracy
        val eventValues = android.values
        System.arraycopy(values, 0, eventValues, 0, values.size)

        // Sensors are looked up once per type and cached.
        @Suppress("UNCHECKED_CAST")
        val sensors = third as LinkedHashMap<Int, Sensor?>
        // getOrPut treats a stored null as missing. A sensor type with no default sensor is
        // therefore looked up again on every call, and only found sensors are reused.
        android.sensor = sensors.getOrPut(sensorType) {
            (first as SensorManager).getDefaultSensor(sensorType)
        }

        return android
    }

    suspend fun uploadPayload(payload: ByteArray, authUrl: String) {
        val uploadApi = (first as dagger.Lazy<*>).get() as UploadApi
        val requestBody = ByteRequestBody(payload)
        // Only two labels are sent, and any connection isWifi does not report becomes "cell".
        val connectivityType = if ((third as NetworkMonitor).isWifi()) "wifi" else "cell"
        // Spaces are stripped from the model name so the key=value pairs stay space-separated; for
        // example, "Model X 2" becomes "ModelX2".
        val extraInfo = String.format(
            "kit_version=%s app_version=%s device_type=%s device_model=%s os_version=%s",
            "7.5.1",
            (second as VersionInfo).appVersion(),
            "ANDROID",
            Build.MODEL.replace(" ", ""),
            Build.VERSION.RELEASE
        )
        // Language and country are joined with a hyphen, and an empty country leaves a trailing
        // hyphen such as "en-".
        val locale = Locale.getDefault()

        uploadApi.upload(
            requestBody,
            "application/x-msgpack",
            "gzip",
            connectivityType,
            authUrl,
            extraInfo,
            locale.language + "-" + locale.country,
            2
        )
    }

    /**
     * Suspends for as long as the request flow keeps emitting. Each request is handled by
     * MultiFlowCollector kind 13 using this instance's second and third fields, so run needs an
     * instance built by the first constructor.
     */
    override suspend fun run() {
        (first as ManualStateRequests).requests().collect(MultiFlowCollector(13, this))
    }
}
