/*
 * A process-wide logger that hands every call to one private multiplexer, to which a
 * SensorEngineLogger can be attached or detached. The five level methods pass their arguments
 * through unchanged. The debug, info, warn and error helpers turn metadata values into text and
 * default to empty metadata and no throwable. All five alias fields point to this same object, so
 * every path reaches the same multiplexer.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.logger.SensorEngineLogger

object SharedLogger : LoggerBinding {
    /**
     * Because this is an object, the multiplexer is shared by the whole process, and attach or
     * detach through any alias affects every caller.
     */
    private val multiplexer = LogDispatcherMultiplexer()
    override fun attach(sensorEngineLogger: SensorEngineLogger) {
        multiplexer.attach(sensorEngineLogger)
    }

    override fun detach() {
        multiplexer.detach()
    }

    override fun d(
        tag: String,
        message: String,
        callSiteInfo: Map<String, String>,
        throwable: Throwable?
    ) {
        multiplexer.d(tag, message, callSiteInfo, throwable)
    }

    override fun i(
        tag: String,
        message: String,
        callSiteInfo: Map<String, String>,
        throwable: Throwable?
    ) {
        multiplexer.i(tag, message, callSiteInfo, throwable)
    }

    override fun w(
        tag: String,
        message: String,
        callSiteInfo: Map<String, String>,
        throwable: Throwable?
    ) {
        multiplexer.w(tag, message, callSiteInfo, throwable)
    }

    override fun e(
        tag: String,
        message: String,
        callSiteInfo: Map<String, String>,
        throwable: Throwable?
    ) {
        multiplexer.e(tag, message, callSiteInfo, throwable)
    }

    override fun wtf(
        tag: String,
        message: String,
        callSiteInfo: Map<String, String>,
        throwable: Throwable?
    ) {
        multiplexer.wtf(tag, message, callSiteInfo, throwable)
    }

    /** The callers reach this logger under these names too. */
    @JvmField val logger: SharedLogger = this
    @JvmField val loggers: SharedLogger = this
    @JvmField val delegate: SharedLogger = this
    @JvmField val instance: SharedLogger = this
    @JvmField val dispatcher: SharedLogger = this

    /** The level-named forms take any metadata values and log them as text. */
    fun debug(tag: String, message: String, metadata: Map<String, Any?> = emptyMap<String, String>(), error: Throwable? = null) =
        d(tag, message, metadata.asText(), error)

    fun info(tag: String, message: String, metadata: Map<String, Any?> = emptyMap<String, String>(), error: Throwable? = null) =
        i(tag, message, metadata.asText(), error)

    fun warn(tag: String, message: String, metadata: Map<String, Any?> = emptyMap<String, String>(), error: Throwable? = null) =
        w(tag, message, metadata.asText(), error)

    /**
     * BaseMsgPackAdapter reports its serialization failures through this form, passing a HashMap
     * of key and value text.
     */
    fun error(tag: String, message: String, metadata: Map<String, Any?> = emptyMap<String, String>(), error: Throwable? = null) =
        e(tag, message, metadata.asText(), error)

    /**
     * Each value becomes its toString, and null becomes the text "null". For example, {"count" to
     * 3, "x" to null} becomes {"count":"3","x":"null"}.
     */
    private fun Map<String, *>.asText(): Map<String, String> = mapValues { it.value.toString() }
}
