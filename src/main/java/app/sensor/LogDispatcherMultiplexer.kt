/*
 * Fans each log call out to every attached SensorEngineLogger, passing the same source, message,
 * call-site map and exception unchanged. The set of loggers is filled by attach and emptied by
 * detach.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.logger.SensorEngineLogger

/**
 * Dispatches the Logger calls it receives to all registered loggers (Multiplexer)
 */
internal class LogDispatcherMultiplexer: LoggerBinding {
    /**
     * The LinkedHashSet keeps loggers in attach order and holds equal loggers only once.
     */
    private val loggers:  MutableSet<SensorEngineLogger> = LinkedHashSet()

    /**
     * Attaching a logger that is already present changes nothing, so that logger still gets one
     * call per message.
     */
    override fun attach(logger: SensorEngineLogger) {
        loggers.add(logger)
    }

    /**
     * Removes every logger at once. Until attach is called again, every log call does nothing.
     */
    override fun detach() {
        loggers.clear()
    }

    override fun d(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        exception: Throwable?
    ) {
        // Loggers are called in attach order. If one logger throws, the loop stops and the loggers
        // after it miss that message.
        for (logger in loggers) {
            logger.d(logSource, message, callSiteInfo, exception)
        }
    }

    override fun i(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        exception: Throwable?
    ) {
        for (logger in loggers) {
            logger.i(logSource, message, callSiteInfo, exception)
        }
    }

    override fun w(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        exception: Throwable?
    ) {
        for (logger in loggers) {
            logger.w(logSource, message, callSiteInfo, exception)
        }
    }

    override fun e(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        exception: Throwable?
    ) {
        for (logger in loggers) {
            logger.e(logSource, message, callSiteInfo, exception)
        }
    }

    override fun wtf(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        exception: Throwable?
    ) {
        for (logger in loggers) {
            logger.wtf(logSource, message, callSiteInfo, exception)
        }
    }
}
