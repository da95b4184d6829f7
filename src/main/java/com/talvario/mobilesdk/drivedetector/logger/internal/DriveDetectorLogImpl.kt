/*
 * Turns each level call into a timestamped LogData and dispatches it to the registered
 * LogDataLoggers, or to logcat when none are registered. It keeps the most recent 128 entries, so
 * a logger added later is first replayed that history. A ReentrantLock guards both the logger set
 * and the cache, and loggers are called outside the lock.
 */
package com.talvario.mobilesdk.drivedetector.logger.internal

import android.util.Log
import com.talvario.mobilesdk.drivedetector.logger.tminternal.DriveDetectorLogInterface
import com.talvario.mobilesdk.drivedetector.logger.tminternal.LogData
import com.talvario.mobilesdk.drivedetector.logger.tminternal.LogDataLogger
import java.time.Clock
import java.time.ZonedDateTime
import java.util.LinkedList
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal class DriveDetectorLogImpl(
    private val clock: Clock = Clock.systemUTC()
) : DriveDetectorLogInterface {
    private val lock = ReentrantLock()
    /**
     * An immutable set that is replaced on each add, so a snapshot taken under the lock can be
     * iterated safely after the lock is released.
     */
    private var loggers: Set<LogDataLogger> = emptySet()
    private val replayCache = LinkedList<LogData>()

    private fun dispatch(data: LogData) {
        val loggers = lock.withLock {
            // Evicts the oldest entry once the cap is reached: with 128 entries held, the 129th
            // removes the first.
            if (replayCache.size >= REPLAY_CACHE_SIZE) {
                replayCache.removeFirst()
            }
            replayCache.add(data)
            loggers
        }
        // Logcat receives entries only while no logger is registered; once any logger is added,
        // the fallback stops.
        if (loggers.isEmpty()) {
            LogcatLogger.log(data)
        } else {
            loggers.forEach { logger -> logger.log(data) }
        }
    }

    override fun addLogger(logger: LogDataLogger) {
        // Adding the logger and copying the cache happen in one locked step, so each entry is
        // either in the copy (replayed) or is dispatched to the new logger afterward, never both.
        val replayCache = lock.withLock {
            loggers = loggers + logger
            replayCache.toList()
        }
        replayCache.forEach {
            logger.log(it)
        }
    }

    override fun d(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        throwable: Throwable?
    ) {
        // The timestamp comes from the injected clock, which defaults to UTC.
        val data =
            LogData(
                Log.DEBUG,
                logSource,
                message,
                callSiteInfo,
                throwable,
                ZonedDateTime.now(clock)
            )
        dispatch(data)
    }

    override fun e(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        throwable: Throwable?
    ) {
        val data =
            LogData(
                Log.ERROR,
                logSource,
                message,
                callSiteInfo,
                throwable,
                ZonedDateTime.now(clock)
            )
        dispatch(data)
    }

    override fun i(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        throwable: Throwable?
    ) {
        val data =
            LogData(
                Log.INFO,
                logSource,
                message,
                callSiteInfo,
                throwable,
                ZonedDateTime.now(clock)
            )
        dispatch(data)
    }

    override fun w(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        throwable: Throwable?
    ) {
        val data =
            LogData(
                Log.WARN,
                logSource,
                message,
                callSiteInfo,
                throwable,
                ZonedDateTime.now(clock)
            )
        dispatch(data)
    }

    /**
     * wtf uses Log.ASSERT, which LogcatLogger handles in its catch-all branch.
     */
    override fun wtf(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        throwable: Throwable?
    ) {
        val data =
            LogData(
                Log.ASSERT,
                logSource,
                message,
                callSiteInfo,
                throwable,
                ZonedDateTime.now(clock)
            )
        dispatch(data)
    }

    companion object {
        /**
         * Upper bound on the number of entries kept for replay to newly added loggers.
         */
        private const val REPLAY_CACHE_SIZE = 128
    }
}
