/*
 * Routes each bridge call to an engine object that is built on first use, not when the delegate is
 * constructed. Two lazy holders are created from this delegate itself, one through
 * FilterEngineInitLambda for the bridge calls and one through FilterEngineFactory for
 * getFilterEngine, so both can read the delegate's directories, host and logger. Each override
 * passes its arguments on unchanged and returns the engine's result, and the first call of any of
 * them, from whatever thread, triggers construction.
 */
package app.sensor

import android.content.Context
import com.talvario.FilterEngine.DuplicateListener
import com.talvario.FilterEngine.EngineEventListener
import com.talvario.FilterEngine.FilterEngineIF
import com.talvario.FilterEngine.FilterEngineLogger
import com.dratetec.mobilesdk.sensorengine.internal.FilterEngineFactory
import com.dratetec.mobilesdk.sensorengine.internal.FilterEngineInitLambda
import java.io.File

class FilterEngineDelegate(
    context: Context,
    val host: () -> Any,
    val logger: FilterEngineLogger
) : FilterEngineBridge, FilterEngineProvider {
    /**
     * Context.getDir creates the private directory if it is missing, so both paths exist once the
     * delegate is constructed.
     */
    val filesDir: File = context.getDir("fil", Context.MODE_PRIVATE)
    val etcDir: File = context.getDir("etc", Context.MODE_PRIVATE)
    val active: Boolean = true
    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls build the engine once; if
     * the initializer throws, the exception reaches the caller and the next access tries again.
     */
    val lazyEngine: FilterEngineBridge by lazy(FilterEngineInitLambda(this))
    /**
     * Kept apart from lazyEngine: getFilterEngine is the only member that reads this holder, so
     * calling the bridge methods never builds it.
     */
    val lazyFilterEngine: FilterEngineIF by lazy(FilterEngineFactory(this))

    override fun isRunning(): Boolean {
        return lazyEngine.isRunning()
    }

    override fun allowClockJumps(allowed: Boolean) {
        return lazyEngine.allowClockJumps(allowed)
    }

    override fun getFilterEngine(): FilterEngineIF {
        return lazyFilterEngine
    }

    /**
     * For suspend methods the lazy construction, if still pending, runs inside the caller's
     * coroutine.
     */
    override suspend fun closeFile() = lazyEngine.closeFile()

    /**
     * The nine flags and values are forwarded by position, so swapping two of the Boolean
     * parameters here would still compile and change the configuration without any error.
     */
    override fun configure(
        v: Boolean, v1: Boolean, g: Boolean, useVirtual: Boolean, l: Boolean, b: Boolean, dir2: String?, i: Int, j: Boolean
    ) {
        return lazyEngine.configure(v, v1, g, useVirtual, l, b, dir2, i, j)
    }

    override fun enableWritingOptionalTickFileEntries(enabled: Boolean) {
        return lazyEngine.enableWritingOptionalTickFileEntries(enabled)
    }

    override fun flagTagSeriesBreak() {
        return lazyEngine.flagTagSeriesBreak()
    }

    override fun getClockInMicros(): Long {
        return lazyEngine.getClockInMicros()
    }

    override suspend fun pushFileEntry(channel: String?, tag: String?) {
        return lazyEngine.pushFileEntry(channel, tag)
    }

    override suspend fun pushJSON(channel: String?, tag: String?) {
        return lazyEngine.pushJSON(channel, tag)
    }

    override suspend fun pushJSONListEntry(channel: String?, tag: String?) {
        return lazyEngine.pushJSONListEntry(channel, tag)
    }

    override suspend fun pushLocationAsJSON(json: String?, force: Boolean) {
        return lazyEngine.pushLocationAsJSON(json, force)
    }

    override suspend fun pushRawTagPacket(packet: ByteArray?, refTimestamp: String?) {
        return lazyEngine.pushRawTagPacket(packet, refTimestamp)
    }

    override suspend fun pushRawTagStatus(status: ByteArray?) = lazyEngine.pushRawTagStatus(status)

    override suspend fun pushSensorSamples(refTimestamp: Int, timestamp: Long, any: FloatArray?) {
        return lazyEngine.pushSensorSamples(refTimestamp, timestamp, any)
    }

    override fun pushServerTimestamp(msMicros: Long) {
        return lazyEngine.pushServerTimestamp(msMicros)
    }

    override suspend fun retrieveTicksHistory(start: Int, elemfPerChannel: Int) =
        lazyEngine.retrieveTicksHistory(start, elemfPerChannel)

    override fun servtimeMicros(): Long {
        return lazyEngine.servtimeMicros()
    }

    override fun servtimeReady(): Boolean {
        return lazyEngine.servtimeReady()
    }

    override fun setListeners(duplicateListener: DuplicateListener?, eventListener: EngineEventListener?) {
        return lazyEngine.setListeners(duplicateListener, eventListener)
    }

    override fun setRate(rateIndex: Int) {
        return lazyEngine.setRate(rateIndex)
    }

    override fun tagDisconnected() {
        return lazyEngine.tagDisconnected()
    }

    override suspend fun updateTicksHistory(
        forBrakeAndAcceleration: Int
    ) = lazyEngine.updateTicksHistory(forBrakeAndAcceleration)
}
