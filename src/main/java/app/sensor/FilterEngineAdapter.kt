/*
 * Adapts a FilterEngineIF to FilterEngineBridge by forwarding each call to filterEngine with its
 * arguments unchanged, returning the engine's result where there is one. The adapter keeps no
 * state, so any call order or threading rule is whatever the wrapped engine needs. The suspend
 * modifiers on several overrides must match the bridge interface; the bodies call the engine
 * directly without switching context. Only configure, pushFileEntry and isRunning differ from a
 * same-named pass-through.
 */
package app.sensor

import com.talvario.FilterEngine.DuplicateListener
import com.talvario.FilterEngine.EngineEventListener
import com.talvario.FilterEngine.FilterEngineIF

/**
 * Delegates every call to [filterEngine].
 */
class FilterEngineAdapter(
    val filterEngine: FilterEngineIF,
) : FilterEngineBridge {
    override fun configure(
        detectImpacts: Boolean,
        useSensorflow: Boolean,
        pushServerTimestamp: Boolean,
        compensateClockJump: Boolean,
        compensateInputLag: Boolean,
        pauseTicksDuringStill: Boolean,
        configName: String,
        useOldTicksFileCode: Int,
        compressTicksFile: Boolean
    ) {
        // The nine settings go to configureOneCmt in the order received; swapping two Boolean
        // parameters here would still compile, so the order has to be checked against the engine's
        // signature by hand.
        filterEngine.configureOneCmt(
            detectImpacts,
            useSensorflow,
            pushServerTimestamp,
            compensateClockJump,
            compensateInputLag,
            pauseTicksDuringStill,
            configName,
            useOldTicksFileCode,
            compressTicksFile
        )
    }

    override fun allowClockJumps(allow: Boolean) {
        filterEngine.allowClockJumps(allow)
    }

    override suspend fun pushSensorSamples(
        sensorType: Int,
        clock: Long,
        values: FloatArray
    ) {
        // sensorType, clock and values go straight to the engine's pushEvent; the FloatArray is
        // handed over as is, not copied here.
        filterEngine.pushEvent(sensorType, clock, values)
    }

    override suspend fun pushFileEntry(key: String, value: String) {
        // Unlike pushJSON below, file entries go through the engine's pushJSONCompensatingLag, so
        // they reach a different engine method than a plain JSON push.
        filterEngine.pushJSONCompensatingLag(key, value)
    }

    override suspend fun closeFile(): String = filterEngine.closeFile()

    override fun enableWritingOptionalTickFileEntries(enabledFlags: Boolean) {
        filterEngine.enableWritingOptionalTickFileEntries(enabledFlags)
    }

    override fun flagTagSeriesBreak() {
        filterEngine.flagTagSeriesBreak()
    }

    override fun getClockInMicros(): Long = filterEngine.getClockInMicros()

    /**
     * Answers true without consulting filterEngine, so any caller checking isRunning through this
     * adapter sees a running engine.
     */
    override fun isRunning(): Boolean = true

    override suspend fun pushJSON(tag: String, jsonString: String) {
        filterEngine.pushJSON(tag, jsonString)
    }

    override suspend fun pushJSONListEntry(tag: String, jsonReordList: String) {
        filterEngine.pushJSONListEntry(tag, jsonReordList)
    }

    override suspend fun pushLocationAsJSON(tag: String, gpsTaggingEnabled: Boolean) {
        filterEngine.pushLocationAsJSON(tag, gpsTaggingEnabled)
    }

    override suspend fun pushRawTagPacket(rawTagPacket: ByteArray, assemblerInfoString: String) {
        filterEngine.pushRawTagPacket(rawTagPacket, assemblerInfoString)
    }

    /**
     * The engine's Int result for the status bytes is returned unchanged; the adapter does not
     * interpret it.
     */
    override suspend fun pushRawTagStatus(status: ByteArray): Int = filterEngine.pushRawTagStatus(status)

    override fun pushServerTimestamp(serverTimestamp: Long) {
        filterEngine.pushServerTimestamp(serverTimestamp)
    }

    override suspend fun retrieveTicksHistory(maxBarsSought: Int, totalBars: Int): String =
        filterEngine.retrieveTicksHistory(maxBarsSought, totalBars)

    override fun servtimeMicros(): Long = filterEngine.servtimeMicros()

    override fun servtimeReady(): Boolean = filterEngine.servtimeReady()

    override fun setListeners(
        duplicateListener: DuplicateListener,
        engineEventListener: EngineEventListener
    ) {
        filterEngine.setListeners(duplicateListener, engineEventListener)
    }

    override fun setRate(rateHz: Int) {
        filterEngine.setRate(rateHz)
    }

    override fun tagDisconnected() {
        filterEngine.tagDisconnected()
    }

    override suspend fun updateTicksHistory(maxBarsSought: Int): String =
        filterEngine.updateTicksHistory(maxBarsSought)
}
