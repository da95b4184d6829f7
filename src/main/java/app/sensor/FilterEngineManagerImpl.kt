/*
 * Adapts the filter engine bridge to the SDK's filter engine manager interface. Most methods pass
 * their arguments and result through unchanged. configure adds a flag derived from the recording
 * profile, and setListener wraps one listener in two adapters.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.FilterEngineListener
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineFilterEngineManager
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.model.FilterEngineConfiguration

class FilterEngineManagerImpl(
    private val filterEngineInterface: FilterEngineBridge,
    private val currentConfigProvider: RecordingConfigurationProvider,
) : SensorEngineFilterEngineManager {

    override fun allowClockJumps(v: Boolean) {
        filterEngineInterface.allowClockJumps(v)
    }

    override suspend fun closeFile(): String {
        return filterEngineInterface.closeFile()
    }

    /**
     * Unpacks the configuration into positional arguments, so their order must match the bridge's
     * configure signature exactly.
     */
    override fun configure(configuration: FilterEngineConfiguration) {
        val gy = configuration.enableGyro
        val mg = configuration.enableMag
        val pr = configuration.enablePressure
        val gv = configuration.enableGrav
        val qt = configuration.enableQuat
        val rw = configuration.enableRawData
        val jt = configuration.jsonTree
        val rate = configuration.defaultSampleRate
        // The value is the inverse of externalDetector: a profile with an external detector passes
        // false, otherwise true. The profile is read on each configure call, so a later change to
        // the profile only takes effect after configure runs again.
        val reTrip = !currentConfigProvider.getProfile().externalDetector
        filterEngineInterface.configure(gy, mg, pr, gv, qt, rw, jt, rate, reTrip)
    }

    override fun flagTagSeriesBreak() {
        filterEngineInterface.flagTagSeriesBreak()
    }

    override fun getClockInMicros(): Long {
        return filterEngineInterface.getClockInMicros()
    }

    override suspend fun pushJSON(key: String, value: String) {
        filterEngineInterface.pushJSON(key, value)
    }

    override suspend fun pushJSONListEntry(key: String, value: String) {
        filterEngineInterface.pushJSONListEntry(key, value)
    }

    override suspend fun pushLocationAsJSON(lat: String, lon: Boolean) {
        filterEngineInterface.pushLocationAsJSON(lat, lon)
    }

    override suspend fun pushRawTagPacket(serverTimestamp: ByteArray, tag: String) {
        filterEngineInterface.pushRawTagPacket(serverTimestamp, tag)
    }

    override suspend fun pushRawTagStatus(data: ByteArray): Int {
        return filterEngineInterface.pushRawTagStatus(data)
    }

    override fun pushServerTimestamp(ts: Long) {
        filterEngineInterface.pushServerTimestamp(ts)
    }

    /**
     * startTime and count reach the bridge as given, with no check here for zero or negative
     * values.
     */
    override suspend fun retrieveTicksHistory(startTime: Int, count: Int): String {
        return filterEngineInterface.retrieveTicksHistory(startTime, count)
    }

    override fun servtimeMicros(): Long {
        return filterEngineInterface.servtimeMicros()
    }

    override fun servtimeReady(): Boolean {
        return filterEngineInterface.servtimeReady()
    }

    /**
     * A null listener clears both bridge listener slots together. Otherwise both adapters are
     * built around the same listener.
     */
    override fun setListener(listener: FilterEngineListener?) {
        if (listener == null) {
            filterEngineInterface.setListeners(null, null)
        } else {
            filterEngineInterface.setListeners(
                DuplicateListenerAdapter(listener),
                FilterEngineEventAdapter(listener),
            )
        }
    }

    override fun setRate(rate: Int) {
        filterEngineInterface.setRate(rate)
    }

    override fun tagDisconnected() {
        filterEngineInterface.tagDisconnected()
    }

    /**
     * keepMinutes is passed on unchecked, and the bridge's string comes back unchanged.
     */
    override suspend fun updateTicksHistory(keepMinutes: Int): String {
        return filterEngineInterface.updateTicksHistory(keepMinutes)
    }
}
