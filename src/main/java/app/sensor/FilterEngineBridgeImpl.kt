/*
 * Wraps the filter engine held by a FilterEngineAdapter and passes almost every call straight to
 * engine.filterEngine. The rate is the one value handled here. configure records whether a rate is
 * allowed. setRate then forces the rate to 0 when it is not allowed, and it skips the engine call
 * when the value has not changed. Both methods are synchronized on this instance, so the allowed
 * flag and the cached rate are read and written together. Until configure has run, rates pass
 * through unchanged.
 */
package app.sensor

import com.talvario.FilterEngine.DuplicateListener
import com.talvario.FilterEngine.EngineEventListener

internal class FilterEngineBridgeImpl(
  private val engine: FilterEngineAdapter,
) : FilterEngineBridge {

  private var rateAllowed: Boolean = true
  /**
   * Last rate sent to the engine. It starts at 0, so a first setRate(0) sends nothing.
   */
  private var rate = 0

  /**
   * Always reports true, because this class keeps no running state.
   */
  override fun isRunning(): Boolean
    = true

  override fun allowClockJumps(allow: Boolean) {
    engine.filterEngine.allowClockJumps(allow)
  }

  override suspend fun pushSensorSamples(sensorId: Int, timestamp: Long, data: FloatArray) {
    engine.filterEngine.pushEvent(sensorId, timestamp, data)
  }

  override suspend fun pushFileEntry(key: String, value: String) {
    engine.filterEngine.pushJSONCompensatingLag(key, value)
  }

  override suspend fun closeFile(): String = engine.filterEngine.closeFile()

  override fun enableWritingOptionalTickFileEntries(enable: Boolean) {
    engine.filterEngine.enableWritingOptionalTickFileEntries(enable)
  }

  override fun flagTagSeriesBreak() {
    engine.filterEngine.flagTagSeriesBreak()
  }

  override fun getClockInMicros(): Long {
    return engine.filterEngine.clockInMicros
  }

  override suspend fun pushJSON(tickFileEntryKey: String, json: String) {
    engine.filterEngine.pushJSON(tickFileEntryKey, json)
  }

  override suspend fun pushJSONListEntry(tickFileEntryKey: String, entry: String) {
    engine.filterEngine.pushJSONListEntry(tickFileEntryKey, entry)
  }

  override suspend fun pushLocationAsJSON(key: String, compensatingLag: Boolean) {
    engine.filterEngine.pushLocationAsJSON(key, compensatingLag)
  }

  override suspend fun pushRawTagPacket(data: ByteArray?, deviceSerialNumber: String) {
    engine.filterEngine.pushRawTagPacket(data, deviceSerialNumber)
  }

  override suspend fun pushRawTagStatus(data: ByteArray?): Int {
    return engine.filterEngine.pushRawTagStatus(data)
  }

  override fun pushServerTimestamp(value: Long) {
    engine.filterEngine.pushServerTimestamp(value)
  }

  override suspend fun retrieveTicksHistory(records: Int, bytes: Int): String {
    return engine.filterEngine.retrieveTicksHistory(records, bytes)
  }

  override fun servtimeMicros(): Long {
    return engine.filterEngine.servtimeMicros()
  }

  override fun servtimeReady(): Boolean {
    return engine.filterEngine.servtimeReady()
  }

  override fun setListeners(
    duplicateListener: DuplicateListener?,
    engineListener: EngineEventListener?
  ) {
    engine.filterEngine.setListeners(duplicateListener, engineListener)
  }

  @Synchronized
  override fun setRate(newRate: Int) {
    // With rateAllowed false, setRate(50) becomes 0, and nothing is sent if rate is already 0.
    // With rateAllowed true and rate 50, setRate(50) is dropped and setRate(25) sends 25.
    var rateToSet = newRate
    if (!rateAllowed) {
      rateToSet = 0
    }

    if (rate != rateToSet) {
      engine.filterEngine.setRate(rateToSet)
      rate = rateToSet
    }
  }

  override fun tagDisconnected() {
    engine.filterEngine.tagDisconnected()
  }

  override suspend fun updateTicksHistory(count: Int): String {
    return engine.filterEngine.updateTicksHistory(count)
  }

  @Synchronized
  override fun configure(
    runningOnDriverSide: Boolean,
    logDriverIdToDataFile: Boolean,
    logServerTimestampToDataFile: Boolean,
    isConductingInvestigation: Boolean,
    enableCrash: Boolean,
    enableEngineInst: Boolean,
    filtersXML: String,
    customFlags: Int,
    allowRate: Boolean
  ) {
    engine.filterEngine.configureOneCmt(
      runningOnDriverSide,
      logDriverIdToDataFile,
      logServerTimestampToDataFile,
      isConductingInvestigation,
      enableCrash,
      enableEngineInst,
      filtersXML,
      customFlags,
      allowRate,
    )
    // Stored after the engine call. The cached rate is left as is, so the new flag only affects
    // later setRate calls.
    rateAllowed = allowRate
  }
}
