/*
 * LiveTracker posts the location of the phone (target "driver") or of a tag, where a tag is keyed
 * by its lowercased MAC address. At trip start it either runs a repeating ping loop on the timing
 * handler thread or queues one delayed start post on the network handler thread. At trip end it
 * cancels those and hands the final post to WorkManager unique work. Push messages start a
 * countdown of pings that ends the same way. The timing thread only schedules; the network thread
 * reads the database and posts through postLiveTracking. pendingMacAddress links start to end
 * under stateLock, and a logged-out auth value clears both handler queues.
 */
package com.talvario.sdk

import android.database.Cursor
import android.os.Handler
import android.os.Looper
import android.os.Message

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf

import com.talvario.sdk.cms.CmsProvider
import com.talvario.sdk.internal.telematics.TripRecordingStateRepository
import com.talvario.sdk.internal.types.EnqueuedWorkRequest
import com.talvario.sdk.internal.types.LiveTracking
import com.talvario.sdk.internal.types.LiveTrackingLocation
import com.talvario.sdk.internal.types.NetworkResultStatus
import com.talvario.sdk.tuple.Location
import com.talvario.sdk.tuple.StartStopTuple
import com.talvario.sdk.types.DriveStartStopMethod
import com.talvario.sdk.util.ConcurrentUtils
import com.talvario.sdk.util.PermissionUtils

import java.util.Locale
import java.util.concurrent.TimeUnit

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Obtained as a process-wide singleton through get(env); as a WorkEnqueuer it exposes the last
 * upload request it enqueued.
 */
internal class LiveTracker(
    private val env: CoreEnv,
    private val driveDb: DriveDb,
    private val cmsProvider: CmsProvider,
    private val tripRecordingStateRepository: TripRecordingStateRepository
): WorkEnqueuer {

    /**
     * Incremented under stateLock once per post that had data to send.
     */
    private var postCount = 0

    /**
     * Created lazily by getTimingHandler under handlerLock; the thread it runs on is started there
     * too.
     */
    private var timingHandler: TimingHandler? = null

    /**
     * Holds the userManager subscription that feeds auth values to the timing handler; it is set
     * in onSubscribe.
     */
    private var timingSubscription: Disposable? = null

    private var networkHandler: NetworkHandler? = null

    /**
     * Written by scheduleReliableUpload and returned by getLastWorkRequest.
     */
    private var lastWorkRequest: EnqueuedWorkRequest? = null

    private var networkSubscription: Disposable? = null

    /**
     * stateLock guards pendingMacAddress and postCount; handlerLock guards the handler fields and
     * their subscriptions.
     */
    private val stateLock = Any()
    private val handlerLock = Any()

    /**
     * Set by onTripStart once tracking is scheduled, then taken and cleared by onTripEnd; null
     * means no tracked trip is open.
     */
    private var pendingMacAddress: String? = null

    /**
     * Any exception from the provider is logged and turned into null, so callers only have to
     * handle a missing location.
     */
    fun getLastCmtLocation(): Location? {
        try {
            val cmtLocation = cmsProvider.lastLocation
            if (cmtLocation != null) {
                return Location(cmtLocation)
            }
        } catch (e: Exception) {
            CLog.w(TAG, "getLastCmtLocation: $e")
        }

        return null
    }

    override fun getLastWorkRequest(): EnqueuedWorkRequest? {
        return lastWorkRequest
    }

    /**
     * Pending pings and start posts are removed first, so nothing from this trip posts after the
     * end is handled.
     */
    fun onTripEnd() {
        getTimingHandler().removeMessages(MSG_TIMING_INTRA_TRIP)
        getNetworkHandler().removeMessages(MSG_NETWORK_POST_START_OR_END)

        var macAddress: String?
        synchronized(stateLock) {
            macAddress = pendingMacAddress
            pendingMacAddress = null
        }
        if (macAddress == null) {
            CLog.e(TAG, "onTripStop: no active target")
            return
        }

        // The target has already been cleared at this point, so a disabled configuration still
        // ends the trip's tracking.
        if (!env.internalConfiguration.isTagLiveTrackingEnabled
            && !env.internalConfiguration.isPhoneOnlyLiveTrackingEnabled
            && !env.internalConfiguration.areAutomaticLocationUpdatesEnabled()
            ) {
            CLog.d(TAG, "onTripEnd: location updates not enabled")
            return
        }

        CLog.i(TAG, "onTripEnd: posting end location")
        scheduleReliableUpload(macAddress!!)
    }

    /**
     * The request needs a connected network and retries with linear backoff, so waits grow 60 s,
     * 120 s, 180 s and so on. REPLACE under one unique name drops any still-pending upload, so
     * only the newest target is uploaded.
     */
    fun scheduleReliableUpload(tagMacAddress: String?) {
        CLog.v(TAG, "scheduleReliableUpload tagMacAddress=$tagMacAddress")

        val request = OneTimeWorkRequestBuilder<LiveTrackingUploadWorker>()
            .setConstraints(Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            )
            .setBackoffCriteria(BackoffPolicy.LINEAR, WORK_REQUEST_BACKOFF_SECONDS, TimeUnit.SECONDS)
            .addTag(WORK_TAG)
            .setInputData(workDataOf(LIVE_TRACKER_WORK_TAG_MAC_ADDRESS_KEY to tagMacAddress))
            .build()
        val operation = WorkManager.getInstance(env.context)
            .enqueueUniqueWork(WORK_UNIQUE_NAME, ExistingWorkPolicy.REPLACE, request)
        lastWorkRequest = EnqueuedWorkRequest(request.id, operation)
    }

    /**
     * Nothing is scheduled without location permissions. Otherwise the target is normalized, for
     * example null or "DRIVER" to "driver" and "AA:BB" to "aa:bb".
     */
    fun onTripStart(tuple: StartStopTuple, tagMacAddress: String?) {
        if (!PermissionUtils.hasFullNetLocPermissions(env.context)) {
            CLog.i(TAG, "onTripStart: cannot track location because missing location permissions")
            return
        }

        var macAddress = LiveTracker.normalizeMacAddress(tagMacAddress)

        // A trip started by a tag must name that tag; falling back to the phone target is
        // rejected.
        if (tuple.method == DriveStartStopMethod.TAG && MAC_ADDRESS_DRIVER == macAddress) {
            CLog.e(TAG, "onTripStart: start method is TAG but tagMacAddress is null")
            return
        }

        // Automatic updates take priority over the per-method flags below and start a repeating
        // loop instead of a single post.
        if (env.internalConfiguration.areAutomaticLocationUpdatesEnabled()) {
            val configuredPeriodMs = env.internalConfiguration.automaticLocationPostDelayPeriod

            // fall back to 10 seconds when the configured period is out of range
            val periodMs = if (0 < configuredPeriodMs && configuredPeriodMs < Int.MAX_VALUE) configuredPeriodMs else 10000L

            CLog.i(TAG, "onTripStart: Starting automatic location updates")
            getTimingHandler().run {
                // Clears every queued timing message, including push countdowns, so only this
                // trip's loop remains.
                removeCallbacksAndMessages(null)
                val msg = Message.obtain()
                msg.what = MSG_TIMING_INTRA_TRIP
                msg.obj = macAddress
                // The range check keeps the period below Int.MAX_VALUE, so toInt keeps its value;
                // arg1 carries the repeat period to TimingHandler.
                msg.arg1 = periodMs.toInt()
                // The first ping fires after 10 s. Later pings repeat every periodMs, for example
                // every 10000 ms when the configured value is 0.
                sendMessageDelayed(msg, LIVE_TRACKER_START_UPLOAD_DELAY_MS)
            }
            // The target is recorded only on the paths that scheduled work, so onTripEnd ends just
            // the tracking that was started.
            synchronized(stateLock) {
                pendingMacAddress = macAddress
            }
            return
        }

        // A phone-started trip needs phone-only tracking and a tag-started trip needs tag
        // tracking; either one queues a single start post with no repeat.
        if (((tuple.method == DriveStartStopMethod.AUTOMATIC) && env.internalConfiguration.isPhoneOnlyLiveTrackingEnabled)
            || (tuple.method == DriveStartStopMethod.TAG) && env.internalConfiguration.isTagLiveTrackingEnabled) {
            CLog.i(TAG, "onTripStart: posting start location")

            val msg = Message.obtain()
            msg.what = MSG_NETWORK_POST_START_OR_END
            msg.obj = macAddress
            getNetworkHandler().sendMessageDelayed(msg, LIVE_TRACKER_START_UPLOAD_DELAY_MS)
            synchronized(stateLock) {
                pendingMacAddress = macAddress
            }
            return
        }

        CLog.d(TAG, "onTripStart: location updates not enabled")
    }

    /**
     * Builds the report from the most recent pending drive (ordered by start_ts descending, limit
     * 1). For a tag it filters by tag_mac_address; for the driver it takes any drive.
     */
    fun getLiveTracking(tagMacAddress: String?): LiveTracking? {
        CLog.v(TAG, "getLocationRequest mac=$tagMacAddress")
        var liveTracking: LiveTracking?
        var cursor: Cursor? = null
        try {
            val cmtLocation = getLastCmtLocation()

            val macAddress = LiveTracker.normalizeMacAddress(tagMacAddress)
            val driverMac = MAC_ADDRESS_DRIVER == macAddress

            cursor = driveDb.db.query(
                "pending_drives", arrayOf(
                    "drive_id",
                    "end_lat",
                    "end_lon",
                    "last_update_ts",
                    "tag_trip_number",
                    "tag_connection_count"
                ),
                if (driverMac) null else "tag_mac_address=?",
                if (driverMac) null else arrayOf(tagMacAddress),
                null,
                null,
                "start_ts desc",
                "1"
            )
            // With no drive, the last CMS location is reported with a null trip id; the tag form
            // uses trip number -1. Without a location, the result is null.
            if (cursor.count == 0) {
                CLog.w(TAG, "no trip found: tagMacAddress=" + tagMacAddress);
                if (cmtLocation != null) {
                    val loc = LiveTrackingLocation(cmtLocation, env.internalConfiguration.isLocationLoggingEnabled)
                    if (driverMac) {
                        liveTracking = LiveTracking(null, loc, false)
                    } else {
                        liveTracking = LiveTracking(null, loc, tagMacAddress, -1, false)
                    }
                    return liveTracking
                } else {
                    CLog.w(TAG, "No location available to respond to LiveTracking request for $tagMacAddress")
                    return null
                }
            }
            // Columns are read by index in projection order, so reordering the projection would
            // change these reads.
            cursor.moveToNext()
            val tripId = cursor.getString(0)
            val endLat = cursor.getDouble(1).toFloat()
            val endLon = cursor.getDouble(2).toFloat()
            // Column 3 is last_update_ts and becomes the timestamp of the database location.
            val statTimeSec = cursor.getLong(3)
            val tripNum = cursor.getInt(4)
            CLog.v(TAG, "end lat=$endLat lon=$endLon")

            val inDrive = tripRecordingStateRepository.isInDrive
            val location: LiveTrackingLocation
            // The live CMS location is used while driving, or when the stored end is exactly 0,0.
            // Otherwise the stored end is used. With end 0,0 and no CMS fix, the 0,0 database
            // location is still reported.
            if ((inDrive || endLat == 0f && endLon == 0f) && cmtLocation != null) {
                CLog.v(TAG, "using inDrive/best location")
                location = LiveTrackingLocation(cmtLocation, env.internalConfiguration.isLocationLoggingEnabled)
            } else {
                CLog.v(TAG, "using db location")
                location = LiveTrackingLocation(endLat, endLon, statTimeSec, env.internalConfiguration.isLocationLoggingEnabled)
            }

            if (driverMac) {
                liveTracking = LiveTracking(tripId, location, inDrive)
            } else {
                liveTracking = LiveTracking(tripId, location, tagMacAddress, tripNum, inDrive)
            }

            return liveTracking
        } catch (e: Exception) {
            // Any failure yields null; the finally block closes the cursor on every path,
            // including the early returns.
            CLog.e(TAG, "getLocationRequest", e)
        } finally {
            cursor?.close()
        }
        return null
    }

    /**
     * Queues a ping countdown on the timing thread; frequency is in seconds.
     */
    fun onPushMessage(frequency: Int, messageCount: Int, tagMacAddress: String?) {
        if (!PermissionUtils.hasFullNetLocPermissions(env.context)) {
            CLog.i(TAG, "onPushMessage: cannot track location because missing location permissions")
            return
        }

        val inDrive = tripRecordingStateRepository.isInDrive
        val macAddress = LiveTracker.normalizeMacAddress(tagMacAddress)
        // The count is messageCount divided by frequency. For example, frequency 30 and
        // messageCount 300 give 10, and frequency 0 gives 1.
        val msgRemaining = if (frequency > 0) messageCount / frequency else 1

        CLog.i(TAG, "onPushMessage inDrive=$inDrive mac=$macAddress frequency=$frequency msgRemaining=$msgRemaining")

        val msg = Message.obtain()
        msg.what = MSG_TIMING_DISPATCH_PUSH
        msg.obj = macAddress
        msg.arg1 = frequency * 1000
        // Outside a drive the count is 1. That dispatches at once and goes straight to
        // scheduleReliableUpload without any network-thread post.
        msg.arg2 = if (!inDrive) 1 else Math.max(1, msgRemaining)

        if (msg.arg2 > 1) {
            // With 10 remaining, the first dispatch waits one period. It is followed by 9 network
            // posts in all, then a WorkManager upload when the count reaches 1.
            getTimingHandler().sendMessageDelayed(msg, frequency * 1000L)
        } else {
            getTimingHandler().sendMessage(msg)
        }
    }

    /**
     * Creates the handler and its started thread under handlerLock on first use. Only the call
     * that created it subscribes to userManager, outside the lock, so each handler gets one
     * subscription.
     */
    fun getTimingHandler(): TimingHandler {
        var handlerToSubscribe: TimingHandler? = null
        val ret = synchronized(handlerLock) {
            val value = timingHandler
            if (null == value) {
                CLog.v(TAG, "creating timing handler")
                val thread = ConcurrentUtils.MonitoredHandlerThread(TIMING_THREAD_NAME, false)
                thread.start()
                handlerToSubscribe = TimingHandler(thread.looper)
                timingHandler = handlerToSubscribe
            }
            timingHandler
        }

        val timingHandlerObserver = object : Observer<Long> {
            override fun onComplete() {
                // Do nothing
            }

            override fun onSubscribe(b: Disposable) {
                synchronized(handlerLock) {
                    timingSubscription = b
                }
            }

            override fun onNext(authMillis: Long) {
                handleAuth(authMillis)
            }

            override fun onError(e: Throwable) {
                // Do nothing
            }

            fun handleAuth(authMillis: Long) {
                CLog.v(TAG, "onNext auth ${authMillis > 0}")
                // An auth value of zero or less counts as logged out and queues MSG_LOGOUT, which
                // empties this handler's queue.
                if (authMillis <= 0L) {
                    synchronized(handlerLock) {
                        timingHandler?.sendEmptyMessage(MSG_LOGOUT)
                    }
                }
            }
        }

        handlerToSubscribe?.run {
            env.userManager.subscribe(timingHandlerObserver)
        }
        return ret!!
    }

    /**
     * Runs only scheduling logic on the timing thread; every post is forwarded to the network
     * handler.
     */
    inner class TimingHandler(loop: Looper): Handler(loop) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_LOGOUT -> {
                    removeCallbacksAndMessages(null)
                }
                MSG_TIMING_INTRA_TRIP -> {
                    CLog.d(TAG, "Handling IntraTripPing mac=${msg.obj} frequency=${msg.arg1}")
                    // Dedup subsequent calls
                    removeMessages(MSG_TIMING_INTRA_TRIP)
                    val networkMsg = Message.obtain()
                    networkMsg.what = MSG_NETWORK_POST_START_OR_END
                    networkMsg.obj = msg.obj
                    // send to network thread to perform IO
                    getNetworkHandler().sendMessage(networkMsg)
                    // send MSG_TIMING_INTRA_TRIP to self with delay
                    val timingMsg = Message.obtain()
                    timingMsg.what = MSG_TIMING_INTRA_TRIP
                    timingMsg.obj = msg.obj
                    timingMsg.arg1 = msg.arg1
                    // Re-arms itself with the same period. The loop ends only when onTripEnd or
                    // onTripStart removes the message or a logout clears the queue.
                    getTimingHandler().sendMessageDelayed(timingMsg, msg.arg1.toLong())
                }
                MSG_TIMING_DISPATCH_PUSH -> {
                    CLog.d(TAG, "Handling PushMessagPing mac=${msg.obj} frequency=${msg.arg1} msgRemaining=${msg.arg2}")
                    // Handling one dispatch drops any other queued dispatch, so overlapping push
                    // countdowns collapse into one.
                    removeMessages(MSG_TIMING_DISPATCH_PUSH)

                    if (msg.arg2 > 1 /* msgRemaining */) {
                        val networkMsg = Message.obtain()
                        networkMsg.what = MSG_NETWORK_SEND_TRACKING_MESSAGE
                        networkMsg.obj = msg.obj
                        // send to network thread to perform IO
                        getNetworkHandler().sendMessage(networkMsg)

                        val timingMsg = Message.obtain()
                        timingMsg.what = MSG_TIMING_DISPATCH_PUSH
                        timingMsg.obj = msg.obj
                        timingMsg.arg1 = msg.arg1
                        timingMsg.arg2 = msg.arg2 - 1
                        getTimingHandler().sendMessageDelayed(timingMsg, msg.arg1.toLong())
                    } else {
                        // At a count of 1 the countdown ends with a durable WorkManager upload for
                        // the same target.
                        scheduleReliableUpload(msg.obj as String?)
                    }
                }
                else -> throw IllegalArgumentException("Unhandled message ID: " + msg.what)
            }
        }
    }

    /**
     * Same lazy creation and single-subscription pattern as getTimingHandler, for the thread that
     * does the database and HTTP work.
     */
    fun getNetworkHandler(): NetworkHandler {
        var handlerToSubscribe: NetworkHandler? = null
        val ret = synchronized(handlerLock) {
            val value = networkHandler
            if (null == value) {
                CLog.v(TAG, "creating network handler")
                val thread = ConcurrentUtils.MonitoredHandlerThread(NETWORK_THREAD_NAME, true)
                thread.start()
                handlerToSubscribe = NetworkHandler(thread.looper)
                networkHandler = handlerToSubscribe
            }
            networkHandler!!
        }

        val networkHandlerObserver = object : Observer<Long> {
            override fun onComplete() {
                // Do nothing
            }

            override fun onSubscribe(b: Disposable) {
                synchronized(handlerLock) {
                    networkSubscription = b
                }
            }

            override fun onNext(authMillis: Long) {
                handleAuth(authMillis)
            }

            override fun onError(e: Throwable) {
                // Do nothing
            }

            fun handleAuth(authMillis: Long) {
                CLog.v(TAG, "onNext auth ${authMillis > 0}")
                if (authMillis <= 0L) {
                    synchronized(handlerLock) {
                        networkHandler?.sendEmptyMessage(MSG_LOGOUT)
                    }
                }
            }
        }

        handlerToSubscribe?.run {
            env.userManager.subscribe(networkHandlerObserver)
        }
        return ret!!
    }

    inner class NetworkHandler(loop: Looper): Handler(loop) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_LOGOUT -> {
                    removeCallbacksAndMessages(null)
                    // Logout also cancels the unique upload work, so no queued upload runs for the
                    // signed-out user.
                    WorkManager.getInstance(env.context).cancelUniqueWork(WORK_UNIQUE_NAME)
                }
                MSG_NETWORK_POST_START_OR_END -> {
                    // Purge pending duplicates of this message
                    removeMessages(MSG_NETWORK_POST_START_OR_END)
                    postLiveTracking(msg.obj as String?)
                }
                MSG_NETWORK_SEND_TRACKING_MESSAGE -> {
                    // Purge pending duplicates of this message
                    removeMessages(MSG_NETWORK_SEND_TRACKING_MESSAGE)
                    postLiveTracking(msg.obj as String?)
                }
                else -> throw IllegalArgumentException("Message ID received is invalid")
            }
        }
    }

    /**
     * @return true if request should be re-scheduled
     */
    fun postLiveTracking(tagMacAddress: String?): Boolean {
        // False when there is no data, on success, and on a 4xx response, for example 404. True on
        // any other failure, for example 503, so that caller can retry.
        var ret = false
        val liveTracking = getLiveTracking(tagMacAddress)
        if (null == liveTracking) {
            return ret
        }
        synchronized(stateLock) {
            // Counted only once a report exists, whatever the outcome of the request.
            postCount++
        }
        CLog.v(TAG, "posting $liveTracking")
        val task = AppServerLiveTrackingTask(env, liveTracking)
        val response = task.makeRequest()
        if (response == NetworkResultStatus.SUCCESS) {
            CLog.v(TAG, "posted OK")
        } else {
            if (task.code >= 400 && task.code < 500) {
                CLog.w(TAG, "post rejected")
            } else {
                CLog.v(TAG, "post failed code=${task.code}")

                // try again later
                ret = true
            }
        }
        return ret
    }

    companion object {
        private var sInstance: LiveTracker? = null

        const val LIVE_TRACKER_WORK_TAG_MAC_ADDRESS_KEY = "LIVE_TRACKER_WORK_TAG_MAC_ADDRESS_KEY"

        private const val TIMING_THREAD_NAME = "CmtLiveTracker-timing"
        private const val MSG_LOGOUT = 1000

        private const val TAG = "LiveTracker"

        private const val MSG_TIMING_INTRA_TRIP = 1003
        private const val WORK_TAG = "LiveTracker"
        private const val WORK_REQUEST_BACKOFF_SECONDS = 60L

        private const val NETWORK_THREAD_NAME = "CmtLiveTracker-network"
        private const val MSG_NETWORK_POST_START_OR_END = 1001
        private const val MSG_NETWORK_SEND_TRACKING_MESSAGE = 1002

        private const val MSG_TIMING_DISPATCH_PUSH = 1004
        private const val WORK_UNIQUE_NAME = "LiveTracker"

        // Target used for the phone itself when no tag MAC address is given
        private const val MAC_ADDRESS_DRIVER = "driver"

        // Delay before the first location post after a trip starts
        const val LIVE_TRACKER_START_UPLOAD_DELAY_MS = 10000L

        /**
         * Synchronized, so only one instance is created; the env passed to later calls is ignored.
         */
        @JvmStatic
        @Synchronized
        operator fun get(env: CoreEnv): LiveTracker {
            if (sInstance == null) {
                sInstance = LiveTracker(
                    env,
                    DriveDb.get(env.context),
                    CmsProvider(env.context),
                    SdkComponentImpl.instance.tripRecordingStateRepository
                )
            }
            return sInstance!!
        }

        @JvmStatic
        fun normalizeMacAddress(macAddress: String?): String {
            // Comparison is case-insensitive, so "Driver" maps to "driver"; every other value is
            // returned lowercased with Locale.US.
            return if (macAddress == null
                || MAC_ADDRESS_DRIVER == macAddress.lowercase(Locale.US)
            ) {
                MAC_ADDRESS_DRIVER
            } else {
                macAddress.lowercase(Locale.US)
            }
        }
    }
}
