package app.sensor

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.logger.SensorEngineLogger

/**
 * One process-wide logger. Every level forwards to a single multiplexer, so a message reaches
 * every logger attached at that moment.
 */
object SharedLogger : LoggerBinding {
    private val multiplexer = LogDispatcherMultiplexer()
    override fun attach(sensorEngineLogger: SensorEngineLogger) {
        // Adds to the loggers already present and does not replace them. Messages sent before any
        // attach reach no logger.
        multiplexer.loggers.add(sensorEngineLogger)
    }

    override fun detach() {
        // Removes every attached logger at once, not only the most recent one.
        multiplexer.loggers.clear()
    }

    override fun d(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, Any?>,
        throwable: Throwable?
    ) {
        multiplexer.d(logSource, message, callSiteInfo, throwable)
    }

    override fun i(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, Any?>,
        throwable: Throwable?
    ) {
        multiplexer.i(logSource, message, callSiteInfo, throwable)
    }

    override fun w(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, Any?>,
        throwable: Throwable?
    ) {
        multiplexer.w(logSource, message, callSiteInfo, throwable)
    }

    override fun e(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, Any?>,
        throwable: Throwable?
    ) {
        multiplexer.e(logSource, message, callSiteInfo, throwable)
    }

    override fun wtf(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, Any?>,
        throwable: Throwable?
    ) {
        multiplexer.wtf(logSource, message, callSiteInfo, throwable)
    }
}
