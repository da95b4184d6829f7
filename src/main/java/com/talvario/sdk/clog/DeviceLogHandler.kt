/*
 * Runs device log work on one Looper thread: messages set up a log writer from a CLogEnv, buffer
 * or write log entries, flush, rotate files and enqueue a WorkManager upload. Entries that arrive
 * before MSG_INIT are held in memory and written ahead of the next entry once a writer exists.
 * Each written entry either triggers one rotation, when the interval has passed or the file is
 * full, or schedules a flush, at once for errors and after a delay otherwise. Rotation time and
 * the last log format are kept in SharedPreferences so they survive restarts. MSG_FORCE_FLUSH,
 * MSG_UPLOAD_NOW and MSG_ROTATE throw if sent before initialization.
 */
package com.talvario.sdk.clog

import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

import com.talvario.sdk.CLog
import com.talvario.sdk.Clock
import com.talvario.sdk.WorkEnqueuer
import com.talvario.sdk.internal.types.EnqueuedWorkRequest

import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

internal class DeviceLogHandler(looper: Looper) : Handler(looper), WorkEnqueuer {
    private var logWriter: LogWriter? = null
    protected var mIsInitialized: Boolean = false
    private lateinit var prefs: SharedPreferences
    private lateinit var workManager: WorkManager
    private var lastWorkRequest: EnqueuedWorkRequest? = null
    override fun getLastWorkRequest(): EnqueuedWorkRequest? = lastWorkRequest
    /**
     * Set when an immediate flush has been posted for an ERROR entry; while true, later entries
     * neither post nor reschedule flushes until MSG_FORCE_FLUSH or MSG_ROTATE clears it.
     */
    private var errorFlushPending = false
    /**
     * Keeps log entries from queueing more than one MSG_ROTATE at a time; cleared when the
     * rotation runs.
     */
    private var rotatePending = false
    /**
     * Entries received before initialization; MSG_INIT does not write them, the next MSG_LOG_ENTRY
     * drains them in arrival order.
     */
    private val pendingEntries = mutableListOf<LogEntry>()

    companion object {
        const val MSG_INIT = 1
        const val MSG_ROTATE = 2
        const val MSG_LOG_ENTRY = 3
        const val MSG_FORCE_FLUSH = 4
        const val MSG_UPLOAD_NOW = 5

        private const val TAG = "DeviceLogHandler"

        // shared by all handler instances
        private var rotateIntervalMillis: Long = 0
        // Each non-error entry restarts this countdown, so the flush happens this long after the
        // most recent such entry.
        private var flushDelayMillis: Long = 30000L
    }

    private fun initialize(env: CLogEnv) {
        prefs = env.prefs
        workManager = env.workManager
        rotateIntervalMillis = env.rotateIntervalMillis

        // Seeding the time on first run keeps isRotationDue from reading the default 0, which
        // would make the elapsed time the whole clock value and force an immediate rotation.
        if (!prefs.contains("com.talvario.drivewell.service.CLOG_LAST_ROTATE_TIME")) {
            saveRotateTime(Clock.now())
        }

        val logFormat = env.logFormat

        // if there is a change in log format, make sure to finalize anything written with the old
        // format
        val changed: Boolean = checkFormatChanged(logFormat)

        val factory = env.logWriter
        // A writer supplied by the environment takes precedence; otherwise a file writer is built
        // over the log and upload directories.
        logWriter = factory ?: CLogFileWriter(
            env.logDir, env.uploadDir, prefs, logFormat, env.formatter
        )

        if (changed) {
            logWriter!!.finalizeRotation()
        }
    }

    /**
     * With KEEP, a request already enqueued under the unique name stays and this one is dropped,
     * yet lastWorkRequest still records this request's id and operation. The work waits for a
     * connected network and retries with exponential backoff from 30 seconds.
     */
    private fun scheduleUpload() {
        val constraints = Constraints(requiredNetworkType = NetworkType.CONNECTED)
        val uploadWork = OneTimeWorkRequestBuilder<UploadDeviceLogsWorker>()
            .setConstraints(constraints)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
            .build()
        val operation =
            workManager.enqueueUniqueWork("upload_device_logs", ExistingWorkPolicy.KEEP, uploadWork)
        lastWorkRequest = EnqueuedWorkRequest(uploadWork.id, operation)
        CLog.i(TAG, "scheduleUpload: scheduled clog upload")
    }

    /**
     * A non-positive interval disables time-based rotation. Example: interval 3,600,000, last
     * rotate 1,000,000, now 4,700,000 gives 3,700,000 elapsed, so rotation is due.
     */
    val isRotationDue: Boolean
        get() = rotateIntervalMillis > 0 && (Clock.now()
            - prefs.getLong(
            "com.talvario.drivewell.service.CLOG_LAST_ROTATE_TIME",
            0
        )) > rotateIntervalMillis

    /**
     * Throws NullPointerException if read before MSG_INIT has created the writer.
     */
    val activeLogFormat: LogFormat
        get() = logWriter!!.format

    override fun handleMessage(msg: Message) {
        when (msg.what) {
            MSG_INIT -> {
                // A non-null writer means MSG_INIT already ran, so a second one throws instead of
                // replacing the writer and repeating the format check.
                if (logWriter != null) {
                    throw RuntimeException("DeviceLogHandler cannot initialize more than once")
                }
                initialize(msg.obj as CLogEnv)
                mIsInitialized = true
            }

            MSG_FORCE_FLUSH -> {
                // Cleared before flushing so the next ERROR entry can post a new immediate flush
                // even if this flush fails.
                errorFlushPending = false
                if (logWriter == null) {
                    throw RuntimeException("DeviceLogHandler cannot flush before initialization")
                } else {
                    try {
                        logWriter!!.flush()
                    } catch (ex: IOException) {
                        Log.e(TAG, "IOException in flush " + ex.message)
                    }
                }
            }

            MSG_UPLOAD_NOW -> {
                if (logWriter == null) {
                    throw RuntimeException("DeviceLogHandler cannot upload before initialization")
                } else {
                    scheduleUpload()
                }
            }

            MSG_ROTATE -> {
                if (logWriter == null) {
                    throw RuntimeException("DeviceLogHandler cannot rotate before initialization")
                } else {
                    // cancel any queued messages
                    removeMessages(MSG_ROTATE)
                    rotatePending = false
                    // Queued flushes are dropped as well and both flags reset, so entries after
                    // the rotation start fresh rotate and flush cycles.
                    removeMessages(MSG_FORCE_FLUSH)
                    errorFlushPending = false
                    // A caller may pass a CountDownLatch to wait for the rotation; it is counted
                    // down even when rotate fails, because the IOException is caught first.
                    val rotateSync = msg.obj as CountDownLatch?
                    saveRotateTime(Clock.now())
                    // The rotate time is saved before this call, so a failed rotation still
                    // restarts the interval instead of making time-based rotation due again on the
                    // next entry.
                    try {
                        logWriter!!.rotate()
                    } catch (ex: IOException) {
                        Log.e(TAG, "Exception in rotate " + ex.message)
                    }
                    if (rotateSync != null) {
                        rotateSync.countDown()
                    }
                }
            }

            MSG_LOG_ENTRY -> {
                val entry = msg.obj as LogEntry?
                    ?: throw RuntimeException("DeviceLogHandler missing log entry in message")

                val writer = logWriter
                if (writer == null) {
                    // no writer to write to, so add to queue
                    pendingEntries.add(entry)
                    return
                }

                // write any queued entries first
                if (pendingEntries.isNotEmpty()) {
                    // Draining before the new entry keeps entries in the order they were posted.
                    for (e in pendingEntries) {
                        writer.write2(e)
                    }
                    pendingEntries.clear()
                }

                writer.write2(entry)

                // When rotation is needed no flush is scheduled for this entry.
                if (isRotationDue || writer.isFileFull) {
                    if (!rotatePending) {
                        rotatePending = true
                        sendEmptyMessage(MSG_ROTATE)
                    }
                } else if (!errorFlushPending) {
                    if (entry.level == CLogLevel.ERROR) {
                        // errors are flushed right away
                        errorFlushPending = true
                        sendEmptyMessage(MSG_FORCE_FLUSH)
                    } else {
                        // Removing before re-posting restarts the delay, so entries at 0 s and 20
                        // s produce one flush at 50 s.
                        removeMessages(MSG_FORCE_FLUSH)
                        sendEmptyMessageDelayed(MSG_FORCE_FLUSH, flushDelayMillis)
                    }
                }
            }

            else -> throw RuntimeException("DeviceLogHandler unhandled message " + msg.what)
        }
    }

    fun isInitialized(): Boolean {
        return mIsInitialized
    }

    /**
     * apply() updates the in-memory preferences at once, so isRotationDue sees the new time
     * immediately while the disk write finishes in the background.
     */
    private fun saveRotateTime(time: Long) {
        prefs.edit()
            .putLong("com.talvario.drivewell.service.CLOG_LAST_ROTATE_TIME", time)
            .apply()
    }

    private fun checkFormatChanged(logFormat: LogFormat): Boolean {
        // With no stored format, a missing file index key means a fresh install: the current
        // format is stored and no change is reported. An existing index key means earlier data
        // without a recorded format, which is assumed RAW, so the check below reports a change
        // unless the current format is RAW.
        if (!prefs.contains("LAST_LOG_FORMAT")) {
            if (!prefs.contains("clog_file_index_key")) {
                // new install
                CLog.i(TAG, "format change: new install logFormat=$logFormat")
                prefs.edit()
                    .putString("LAST_LOG_FORMAT", logFormat.name)
                    .apply()
                return false
            }
            // upgrade
            CLog.i(TAG, "format change: upgrade logFormat=$logFormat")
            prefs.edit()
                .putString("LAST_LOG_FORMAT", LogFormat.RAW.name)
                .apply()
        }

        // check if format has changed
        val prevLogFormat = getStoredLogFormat()
        // A stored name that no longer parses yields null, which also counts as a change.
        if (logFormat !== prevLogFormat) {
            CLog.i(TAG, "format change: $prevLogFormat -> $logFormat")
            prefs.edit().putString("LAST_LOG_FORMAT", logFormat.name).apply()
            return true
        }
        CLog.v(TAG, "format unchanged: $logFormat")
        return false
    }

    /**
     * Returns null when nothing is stored or the stored name matches no LogFormat constant.
     */
    fun getStoredLogFormat(): LogFormat? {
        val name = prefs.getString("LAST_LOG_FORMAT", null)
            ?: return null
        return try {
            LogFormat.valueOf(name)
        } catch (_: Exception) {
            null
        }
    }
}
