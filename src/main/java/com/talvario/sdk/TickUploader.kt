/*
 * Runs tick-file work on one background handler thread. Trip start, trip end, interrupted trips,
 * movement end, rotate and sync requests are posted as Messages and handled in arrival order by
 * UploadHandler. Five of the six message kinds close the current tick file through the upload
 * manager. Trip-end and interrupted-trip handling register the closed file as a dataset with the
 * backend notifier. syncNow uploads, notifies the backend and reports through TickUploadCallback
 * whether work is still pending. When there is no network or a step fails, scheduleTickUpload
 * enqueues a WorkManager job under a unique name chosen by the wifi-only setting.
 */
package com.talvario.sdk

import android.annotation.SuppressLint
import android.content.Context
import android.os.Looper
import android.os.Message
import androidx.annotation.Keep
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.Operation
import androidx.work.impl.WorkManagerImpl
import com.talvario.sdk.internal.tickuploader.SensorEngineTickFileUploadManagerWrapper
import com.talvario.sdk.internal.types.EnqueuedWorkRequest
import com.talvario.sdk.internal.types.FilterEngineException
import com.talvario.sdk.tuple.NetworkActivityTuple
import com.talvario.sdk.tuple.StartStopTuple
import com.talvario.sdk.util.ConcurrentUtils
import java.util.Objects
import java.util.concurrent.TimeUnit

class TickUploader @SuppressLint("UnsafeOptInUsageWarning")
constructor(private val coreEnv: CoreEnv, private val tickFileUploadManager: SensorEngineTickFileUploadManagerWrapper?) {
    /**
     * Backend notifier obtained through its own getInstance. It registers closed files as datasets
     * keyed by drive id and reports completed uploads to the backend.
     */
    private val tickStore: TickBackendNotifier

    // My mutable state (guarded lock)
    private val handlerLock = Any()
    /**
     * Created lazily by the handler getter under handlerLock, so only one handler thread is
     * started even when several threads post their first message at the same time.
     */
    private var handlerInstance: UploadHandler? = null

    init {
        tickStore = TickBackendNotifier.getInstance(coreEnv)
    }

    companion object {
        internal const val TAG = "TickUploader"
        /**
         * Message codes for UploadHandler; each posting method sets one and handleMessage
         * dispatches on it, so a new code needs both a sender and a branch.
         */
        internal const val ROTATE = 1000
        internal const val END_TRIP = 1001
        internal const val SYNC = 1002
        internal const val START_TRIP = 1003
        internal const val INTERRUPTED_TRIP = 1004
        internal const val MOVEMENT_END = 1005

        private var instance: TickUploader? = null
        @Deprecated("")
        @JvmStatic
        @Synchronized
        operator fun get(env: CoreEnv): TickUploader {
            if (instance == null) {
                val sdkComponent = SdkComponentImpl.instance
                instance = TickUploader(env, sdkComponent.tickFileUploader)
            }
            return instance!!
        }

        @JvmStatic
        @Synchronized
        operator fun get(context: Context): TickUploader {
            if (instance == null) {
                val sdkComponent = SdkComponentImpl.instance
                instance = TickUploader(DefaultCoreEnv(context), sdkComponent.tickFileUploader)
            }
            return instance!!
        }

        @JvmStatic
        @Synchronized
        fun set(tickUploader: TickUploader?) {
            instance = tickUploader
        }
    }

    /**
     * Closes the current tick file through the upload manager and returns the name it reports. Any
     * exception is logged and rethrown wrapped in FilterEngineException, so it propagates out of
     * handleMessage. This includes the NullPointerException raised when no upload manager was
     * supplied.
     */
    private fun rotateFile(): String? {
        return try {
            tickFileUploadManager!!.rotate()
        } catch (e: Exception) {
            CLog.e(TAG,"exception thrown when trying to close filterengine file: " + e.message)
            throw FilterEngineException(e)
        }
    }

    @Keep
    fun cancelTickUpload(trigger: String) {
        val workManager = WorkManagerImpl.getInstance(coreEnv.context)
        CLog.i(TAG, "cancelling any existing Worker, trigger=$trigger")
        workManager.cancelUniqueWork("TickUploader-UNMETERED")
        workManager.cancelUniqueWork("TickUploader-CONNECTED")
    }

    /**
     * Starts the CmtTickUploader thread and binds an UploadHandler to its looper the first time
     * any posting method runs. After that, every message is processed one at a time on that
     * thread.
     */
    val handler: UploadHandler
        get() {
            synchronized(handlerLock) {
                if (handlerInstance == null) {
                    CLog.v(TAG, "creating handler")
                    val thread = ConcurrentUtils.MonitoredHandlerThread("CmtTickUploader", true)
                    thread.start()
                    handlerInstance = UploadHandler(thread.looper)
                }
                return handlerInstance!!
            }
        }

    fun onMovementEnd(callback: TickUploadCallback?, scheduleIfNeeded: Boolean, uploadLogs: Boolean) {
        val message = Message.obtain()
        message.what = MOVEMENT_END
        // Message holds only ints in arg1 and arg2, so the flags travel as 1 or 0 and
        // handleMessage decodes them with == 1.
        message.arg1 = if (scheduleIfNeeded) 1 else 0
        message.arg2 = if (uploadLogs) 1 else 0
        message.obj = callback
        handler.sendMessage(message)
    }

    fun onTripStart() {
        handler.sendEmptyMessage(START_TRIP)
    }

    fun onTripStop(tuple: StartStopTuple, callback: TickUploadCallback?) {
        val message = Message.obtain()
        message.what = END_TRIP
        // The tuple and the callback travel in one TripEndMessage because Message.obj holds a
        // single object.
        message.obj = TripEndMessage(tuple, callback)
        handler.sendMessage(message)
    }

    fun rotate(callback: TickUploadCallback?, scheduleIfNeeded: Boolean) {
        // Fails on the caller's thread, because a null callback would otherwise only fail later on
        // the handler thread, when the message is cast and finished is called.
        if (callback == null) {
            throw IllegalArgumentException("rotate called with null callback")
        }
        CLog.d(TAG, callback.id + " rotate")
        val message = Message.obtain()
        message.what = ROTATE
        message.arg1 = if (scheduleIfNeeded) 1 else 0
        message.obj = callback
        handler.sendMessage(message)
    }

    @Keep
    fun scheduleTickUpload(trigger: String?): EnqueuedWorkRequest {
        val workManager = WorkManagerImpl.getInstance(coreEnv.context)
        val workRequestBuilder = OneTimeWorkRequest.Builder(TickUploadWorker::class.java)
        var networkType = NetworkType.NOT_REQUIRED
        val contentUriTriggers: MutableSet<Constraints.ContentUriTrigger> = LinkedHashSet()
        val workName: String
        if (coreEnv.configuration.isUploadOnWifiOnly) {
            networkType = NetworkType.UNMETERED
            workName = "TickUploader-UNMETERED"
        } else {
            networkType = NetworkType.CONNECTED
            workName = "TickUploader-CONNECTED"
        }
        workRequestBuilder.addTag(workName).setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
        CLog.i(TAG, "schedule, trigger=$trigger tag=$workName")
        // Only the network type is constrained; the charging, idle, battery and storage flags are
        // false and the content URI trigger set is empty.
        workRequestBuilder.setConstraints(Constraints(networkType, false, false, false, false, -1, -1, contentUriTriggers.toSet()))
        val workRequest = workRequestBuilder.build()
        val operation: Operation = workManager.enqueueUniqueWork(workName, ExistingWorkPolicy.KEEP, workRequest)
        return EnqueuedWorkRequest(workRequest.id, operation)
    }

    /**
     * Queues a sync that neither schedules a retry job nor uploads device logs.
     */
    fun sync(callback: TickUploadCallback) {
        CLog.d(TAG, callback.id + " sync")
        sync(callback, false, false)
    }

    /**
     * Runs on the handler thread. The callback argument tells whether work is still pending: false
     * when the user is not authenticated, true when there is no network, and otherwise true if
     * either the upload or the backend notification did not complete.
     */
    fun syncNow(scheduleIfNeeded: Boolean, uploadLogs: Boolean, callback: TickUploadCallback) {
        if (!coreEnv.userManager!!.isAuthenticated) {

            //Not logged in > nothing to upload
            callback.finished(false)
            return
        }
        CLog.d(TAG, callback.id + " syncNow start")
        // Without a network nothing is attempted; the two log lines only tell apart the wifi-only
        // case.
        if (!coreEnv.connectionManager!!.isNetworkAvailable) {
            if (coreEnv.configuration.isUploadOnWifiOnly && !coreEnv.connectionManager!!.isWiFiConnected) {
                CLog.i(TAG, callback.id + " deferring ticks upload because upload via wifi only is set to true and there is no wifi available")
            } else {
                CLog.i(TAG, callback.id + " deferring ticks upload because no network is available")
            }
            if (scheduleIfNeeded) {
                CLog.v(TAG, "scheduling trip upload")
                scheduleTickUpload("TickUploader-syncNow")
            }
            callback.finished(true)
            return
        }
        var uploadComplete = false
        var notificationComplete = false
        // The backend is notified only after a complete upload, and the datasets table is synced
        // only after a successful notification. For example, upload true and notify false gives
        // needsReschedule true, and with scheduleIfNeeded a worker is enqueued.
        uploadComplete = tickFileUploadManager!!.upload()
        if (uploadComplete) {
            notificationComplete = tickStore.notifyBackend()
            if (notificationComplete) {
                tickStore.syncDatasetsTable()
            }
        }
        val tuple = NetworkActivityTuple.getTuple()
        if (tuple == null) {
            CLog.d(TAG, callback.id + " NetworkActivityTuple was null")
        }
        coreEnv.tupleWriter.record(tuple)
        val needsReschedule = !uploadComplete || !notificationComplete
        CLog.i(TAG, callback.id + " sync ended needsReschedule=" + needsReschedule + " pendingUploads=" + !uploadComplete + " pendingNotifications=" + !notificationComplete)
        if (needsReschedule && scheduleIfNeeded) {
            CLog.v(TAG, "scheduling trip upload")
            scheduleTickUpload("TickUploader-syncNow")
        }
        // Device log upload is requested after the sync, whatever its outcome.
        if (uploadLogs) {
            CLog.v(TAG, "uploading device logs")
            CLog.scheduleUpload()
        }
        callback.finished(needsReschedule)
    }

    /**
     * driveId may be null; it is passed unchanged to addDataset on the handler thread.
     */
    fun uploadInterruptedTrip(driveId: String?) {
        val message = Message.obtain()
        message.what = INTERRUPTED_TRIP
        message.obj = driveId
        handler.sendMessage(message)
    }

    /**
     * Posts a SYNC message and returns at once; syncNow then runs on the handler thread and calls
     * the callback there.
     */
    fun sync(callback: TickUploadCallback, scheduleIfNeeded: Boolean, uploadLogs: Boolean) {
        CLog.d(TAG, callback.id + " sync")
        val message = Message.obtain()
        message.what = SYNC
        message.arg1 = if (scheduleIfNeeded) 1 else 0
        message.arg2 = if (uploadLogs) 1 else 0
        message.obj = callback
        handler.sendMessage(message)
    }


    /**
     * Closes the file first, even for a phantom trip, so the trip's ticks end up in their own
     * file. For a phantom trip the file is not registered and the callback gets false. Otherwise
     * the file is registered under the drive id, which must be non-null. A SYNC with scheduling
     * and log upload is then posted, so the upload runs as a later message rather than inline.
     */
    private fun handleTripEnd(message: TripEndMessage) {
        val tuple = message.tuple
        val callback = message.callback
        val filename = rotateFile()
        CLog.v(TAG, "closeFile $filename")
        if (tuple!!.isPhantom()) {
            CLog.i(TAG, "Postponing upload of phantom $tuple")
            callback!!.finished(false)
            return
        }
        tickStore.addDataset(filename, Objects.requireNonNull<String?>(tuple.driveId))
        sync(callback!!, true, true)
    }

    /**
     * Closes the file, registers it under the given drive id and only enqueues a WorkManager job;
     * no sync runs here.
     */
    private fun handleInterruptedTrip(driveId: String?) {
        val filename = rotateFile()
        CLog.v(TAG, "onInterruptedTrip: closeFile $filename")
        tickStore.addDataset(filename, driveId)
        scheduleTickUpload("TickUploader-onInterruptedTrip") //No callback. Just schedule.
    }

    /**
     * running is true between START_TRIP and END_TRIP. It is read and written only inside
     * handleMessage, on this handler's looper thread.
     */
    inner class UploadHandler(looper: Looper?) : ConcurrentUtils.MonitoredHandler("CmtTickUploader", looper) {
        private var running = false

        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // While a trip is recording, the file is not closed, so the trip's file stays
                // open. The sync still runs and the callback is still invoked, and log upload is
                // always off here.
                ROTATE -> {
                    setEvent("ROTATE")
                    if (running) {
                        CLog.w(TAG, "Skipping rotate while recording trip")
                    } else {
                        val f = rotateFile()
                        CLog.v(TAG, "Rotated ticks now, file=$f")
                    }
                    syncNow(msg.arg1 == 1, false, msg.obj as TickUploadCallback)
                }
                END_TRIP -> {
                    setEvent("END_TRIP")
                    // Clearing running first means later ROTATE and MOVEMENT_END messages close
                    // files again.
                    running = false
                    val m = msg.obj as TripEndMessage
                    handleTripEnd(m)
                }
                SYNC -> {
                    setEvent("SYNC")
                    syncNow(msg.arg1 == 1, msg.arg2 == 1, msg.obj as TickUploadCallback)
                }
                START_TRIP -> {
                    setEvent("START_TRIP")
                    // Closing the file here keeps ticks recorded before the trip apart from the
                    // trip's own file.
                    running = true
                    val f = rotateFile()
                    CLog.v(TAG, "Rotated ticks at trip start, file=$f")
                }
                INTERRUPTED_TRIP -> {
                    setEvent("INTERRUPTED_TRIP")
                    val driveId = msg.obj as String?
                    handleInterruptedTrip(driveId)
                }
                MOVEMENT_END -> {
                    setEvent("MOVEMENT_END")
                    // During a trip the message is dropped entirely, with neither a file close nor
                    // a sync.
                    if (running) {
                        CLog.w(TAG, "Skipping movement end rotate + upload while recording trip")
                        return
                    }
                    val f = rotateFile()
                    CLog.v(TAG, "Rotated ticks at movement end, file=$f")
                    syncNow(msg.arg1 == 1, msg.arg2 == 1, msg.obj as TickUploadCallback)
                }
                else -> {
                    CLog.w(TAG, "Message type $msg")
                }
            }
        }
    }

    /**
     * handleTripEnd requires both the tuple and the callback to be set.
     */
    class TripEndMessage(val tuple: StartStopTuple?, val callback: TickUploadCallback?)
}
