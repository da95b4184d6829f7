/*
 * Turns BLE scan records from tags into queued upload jobs, and ignores repeat sightings of the
 * same MAC within a time window. handleTag lets only one sighting through at a time. It pushes a
 * beacon entry to the filter engine, then either uploads at once (no location permission) or waits
 * for a location broadcast while an alarm limits the wait. Both the location broadcast and
 * onTimeout end in enqueueUpload. It cancels the alarm, schedules a WorkManager job named by MAC
 * and timestamp, and releases the receiver, which clears handlingTag so the next tag can be
 * handled. getInstance hands out one lazily built, synchronized instance.
 */
package com.talvario.sdk

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.os.Build
import android.os.Looper
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import com.talvario.sdk.cms.CmsProvider
import com.talvario.sdk.internal.types.EnqueuedWorkRequest
import com.talvario.sdk.internal.types.FilterEngineException
import com.talvario.sdk.internal.types.SvrBeaconType
import com.talvario.sdk.util.GsonHelper
import com.talvario.sdk.util.PermissionUtils
import com.talvario.sdk.util.Sp
import com.google.gson.reflect.TypeToken
import java.util.HashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

internal class SvrTagHandler(private val coreEnv: CoreEnv, private val cmsProvider: CmsProvider) :
    BeaconTagListener, WorkEnqueuer {

    /**
     * Window, read once at construction, in which repeat sightings of the same MAC are ignored;
     * the key's fallback of 900000 ms equals DEFAULT_SVR_SUPPRESS_PERIOD_MS, 15 minutes.
     */
    private val suppressPeriod: Long =
        Sp.getPreferenceAsLong(coreEnv.sp, DEFAULT_SVR_SUPPRESS_PERIOD_MS, "svr_suppress_period", "900000")
    /**
     * How long to wait for a location fix before the timeout alarm uploads without one; it is also
     * passed to requestLocationUpdates. The fallback is 120000 ms, 2 minutes.
     */
    private val locationTimeout: Long =
        Sp.getPreferenceAsLong(coreEnv.sp, DEFAULT_LOCATION_TIMEOUT_MS, "svr_location_timeout", "120000")
    /**
     * Last accepted sighting time per tag MAC, in Clock.now() units; only accepted sightings
     * update it, so a suppressed repeat does not extend the window.
     */
    private val lastSeenByMac: MutableMap<String, Long> = HashMap()

    /**
     * Set by enqueueUpload and returned by getLastWorkRequest.
     */
    @Volatile
    private var lastWorkRequest: EnqueuedWorkRequest? = null

    /**
     * Guard that keeps handleTag to one sighting in progress; set in handleTag, cleared by
     * releaseReceiver or when the filter engine push fails.
     */
    @Volatile
    private var handlingTag: Boolean = false

    @Volatile
    private var receiver: BroadcastReceiver? = null

    /**
     * Single-thread pool created lazily by startLocationRequest the first time it is called on the
     * main thread.
     */
    @Volatile
    private var executor: ExecutorService? = null

    /**
     * Forgets all sightings, so the next sighting of any tag counts as new.
     */
    fun clearSeenTags() {
        lastSeenByMac.clear()
    }

    /**
     * Ends the current sighting: unregisters the location receiver if one is registered, then
     * clears handlingTag under the same lock handleTag uses.
     */
    private fun releaseReceiver() {
        receiver?.let { coreEnv.localBroadcastManager.unregisterReceiver(it) }
        receiver = null
        synchronized(this) {
            handlingTag = false
        }
    }

    fun triggerLocationRequest() {
        startLocationRequest()
    }

    /**
     * Runnable posted to the executor; type 0 runs startLocationRequest again from the background
     * thread, and other types do nothing.
     */
    private class HandlerRunnable(private val type: Int, private val tagHandler: SvrTagHandler) : Runnable {

        override fun run() {
            when (type) {
                0 -> tagHandler.triggerLocationRequest()
            }
        }
    }

    /**
     * Requests location updates off the main thread; when called on the main thread the
     * request is handed to a single background thread.
     */
    private fun startLocationRequest() {
        // Off the main thread the request goes straight to the provider, and any failure is only
        // logged.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            try {
                val locationTimeout = this.locationTimeout
                cmsProvider.requestLocationUpdates(LOCATION_MIN_TIME_MS, LOCATION_MIN_TIME_MS, 0.0f, locationTimeout)
            } catch (se: Exception) {
                CLog.w(TAG, "startNewSvr: failed to requestLocationUpdates $se")
            }

        } else {
            // On the main thread the same method is rerun on the executor thread, where it takes
            // the first branch and makes the request.
            synchronized(this) {
                var exec = executor
                if (exec == null) {
                    val executor = Executors.newFixedThreadPool(1)
                    exec = executor
                    this@SvrTagHandler.executor = executor
                }
                exec!!.execute(HandlerRunnable(0, this))
            }
        }
    }

    override fun getLastWorkRequest(): EnqueuedWorkRequest? {
        return lastWorkRequest
    }

    /**
     * Example with the default 900000 ms window: a MAC last accepted 600000 ms ago gives msAgo
     * 600000, not above the window, so the sighting is dropped; an unseen MAC gives Long.MAX_VALUE
     * and is accepted.
     */
    override fun handleTag(record: BtScanRecord) {
        val now = Clock.now()
        val lastTime = lastSeenByMac[record.tagMacAddress]
        val msAgo = if (lastTime != null) now - lastTime else Long.MAX_VALUE

        // Byte 11 of the raw scan record selects the beacon type; any unmatched value falls back
        // to ACTIVE.
        val beaconType = when (record.scanRecord[11].toInt()) {
            -61 -> SvrBeaconType.INACTIVE
            -62 -> SvrBeaconType.PARKED
            -63 -> SvrBeaconType.ACTIVE
            else -> SvrBeaconType.ACTIVE
        }

        synchronized(this) {
            // A sighting that arrives while another is in progress is dropped without recording
            // its time, so it is not suppressed afterwards.
            if (handlingTag) {
                return
            }

            if (msAgo > suppressPeriod) {
                handlingTag = true
                if (msAgo == Long.MAX_VALUE) {
                    CLog.i(TAG, "New tag ${record.tagMacAddress} beaconType=$beaconType")
                } else {
                    CLog.i(TAG, "Existing tag ${record.tagMacAddress} but after period $msAgo > $suppressPeriod")
                }

                // startNewSvr runs inside the lock; if it throws, handlingTag has already been
                // reset and the exception leaves handleTag.
                lastSeenByMac[record.tagMacAddress] = now
                startNewSvr(now, record.tagMacAddress, beaconType)
            }
        }
    }

    /**
     * The beacon entry gets the timestamp in seconds, while ts stays in milliseconds for the
     * intent extras, the work input and the work name.
     */
    private fun startNewSvr(ts: Long, mac: String?, beaconType: SvrBeaconType) {
        CLog.v(TAG, "startNewSvr ts=$ts mac=$mac beaconType=$beaconType")
        val beaconTypeInt = SvrBeaconType.getBeaconTypeAsInt(beaconType)
        try {
            coreEnv.filterEngine.pushJSON("beacon", SvrBeaconType.getJson(mac, TimeUnit.MILLISECONDS.toSeconds(ts), beaconType))
        } catch (e: Exception) {
            CLog.e(TAG, "exception thrown when trying to push beacon json entry to filterengine: " + e.message)
            // Clearing the guard here lets the next tag be handled, since no receiver or alarm
            // exists yet for this sighting.
            handlingTag = false
            throw FilterEngineException(e)
        }

        // Without the minimal GPS permission the upload is queued at once with no location.
        if (PermissionUtils.hasMinimalGpsPermission(coreEnv.context)) {
            val filter = IntentFilter()
            filter.addAction("com.talvario.cms.action.ACTION_LOCATION_RECEIVED")
            // Each location broadcast with a location extra queues an upload for this sighting;
            // the first upload unregisters the receiver through releaseReceiver.
            receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    val androidLocation = intent.getParcelableExtra<Location>("location")
                    CLog.v(TAG, "onReceive $androidLocation")
                    if (androidLocation != null) {
                        enqueueUpload(ts, mac, com.talvario.sdk.tuple.Location(androidLocation), beaconType)
                    }
                }
            }
            // Registered before the request starts so a fix delivered right after the request is
            // not missed.
            coreEnv.localBroadcastManager.registerReceiver(receiver!!, filter)
            startLocationRequest()
            val svrTriggerIntent = buildTimeoutIntent("com.talvario.svr.action.ACTION_TIMEOUT", ts, mac, beaconTypeInt)
            val alarmManager = coreEnv.context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // buildTimeoutIntent always uses request code 0 and the same action, so cancel first
            // drops any alarm still pending from an earlier sighting; set then arms a wakeup alarm
            // locationTimeout after the current elapsed time.
            alarmManager.cancel(svrTriggerIntent)
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, Clock.elapsedRealtime() + locationTimeout, svrTriggerIntent)
        } else {
            CLog.w(TAG, "startNewSvr ts=$ts mac=$mac beaconType=$beaconType: no location permission")
            enqueueUpload(ts, mac, null, beaconType)
        }
    }

    /**
     * Reads back the extras written by buildTimeoutIntent and uploads without location. If the
     * extras are missing or the upload throws, it logs the error and releases the receiver so
     * later tags are not blocked.
     */
    fun onTimeout(intent: Intent) {
        try {
            val mac = intent.extras!!.getString("mac")
            val ts = intent.extras!!.getLong("ts")
            val beaconType = SvrBeaconType.getBeaconType(intent.extras!!.getInt("beacon"))
            CLog.v(TAG, "onTimeout action=" + intent.action + " ts=" + ts + " mac=" + mac + " beaconType=" + beaconType)
            enqueueUpload(ts, mac, null, beaconType)
        } catch (t: Exception) {
            CLog.w(TAG, "onTimeout $t")
            releaseReceiver()
        }

    }

    /**
     * Returns the enqueued request and stores it in lastWorkRequest. The finally block always
     * releases the receiver and clears handlingTag, and any exception still propagates.
     */
    fun enqueueUpload(
        ts: Long,
        mac: String?,
        location: com.talvario.sdk.tuple.Location?,
        beaconType: SvrBeaconType
    ): EnqueuedWorkRequest {
        var workRequest: EnqueuedWorkRequest
        try {
            val beaconTypeInt = SvrBeaconType.getBeaconTypeAsInt(beaconType)
            val alarmManager = coreEnv.context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val svrTriggerIntent = buildTimeoutIntent("com.talvario.svr.action.ACTION_TIMEOUT", ts, mac, beaconTypeInt)
            // Cancelling the timeout alarm here means a location that arrives first also stops the
            // timeout upload for this sighting.
            alarmManager.cancel(svrTriggerIntent)

            val builder = Data.Builder()
            builder.putString("mac", mac)
            builder.putLong("ts", ts)
            builder.putInt("beacon", beaconTypeInt)

            // The location goes to the worker as Gson JSON under "location", and SvrUploadWorker
            // parses it back with the same type.
            if (location != null) {
                val json = GsonHelper.getGson().toJson(location, object : TypeToken<com.talvario.sdk.tuple.Location>() {

                }.type)
                builder.putString("location", json)
            }

            val inputData = builder.build()

            CLog.i(TAG, "scheduling ts=$ts mac=$mac loc=$location beaconType=$beaconType")

            val svrWorkRequestBuilder = OneTimeWorkRequestBuilder<SvrUploadWorker>()
            svrWorkRequestBuilder.setInputData(inputData)

            val constraintsBuilder = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED)
            svrWorkRequestBuilder.setConstraints(constraintsBuilder.build())

            // Retries start at 30 seconds and grow exponentially.
            svrWorkRequestBuilder.setBackoffCriteria(
                BackoffPolicy.EXPONENTIAL,
                SVR_RETRY_BACKOFF_SECONDS.toLong(),
                TimeUnit.SECONDS
            )

            // If expedited quota is used up, the job still runs as ordinary work.
            if (SvrNotification.shouldExpedite()) {
                svrWorkRequestBuilder.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            }

            val workName = buildWorkName(mac, ts)
            val workManager = WorkManager.getInstance(coreEnv.context)
            val svrWorkRequest = svrWorkRequestBuilder.build()
            // With REPLACE and a name built from MAC and ts, a second enqueue for the same
            // sighting replaces the first job instead of adding another.
            val operation = workManager.enqueueUniqueWork(workName, ExistingWorkPolicy.REPLACE, svrWorkRequest)
            workRequest = EnqueuedWorkRequest(svrWorkRequest.id, operation)
            lastWorkRequest = workRequest
        } finally {
            releaseReceiver()
        }
        return workRequest

    }

    private fun buildTimeoutIntent(action: String, ts: Long, mac: String?, beaconType: Int): PendingIntent {
        // From API 31 a PendingIntent must declare its mutability, so FLAG_MUTABLE is added there;
        // FLAG_CANCEL_CURRENT replaces any existing matching PendingIntent with one carrying the
        // new extras.
        val update = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
        return PendingIntent.getBroadcast(
            coreEnv.context,
            0,
            Intent(coreEnv.context, SvrReceiver::class.java)
                .setAction(action)
                .putExtra("mac", mac)
                .putExtra("ts", ts)
                .putExtra("beacon", beaconType),
            PendingIntent.FLAG_CANCEL_CURRENT or update
        )
    }

    companion object {

        private const val TAG = "SvrTagHandler"
        internal const val SVR_RETRY_BACKOFF_SECONDS = 30
        private const val DEFAULT_SVR_SUPPRESS_PERIOD_MS = 15 * 60 * 1000L
        private const val DEFAULT_LOCATION_TIMEOUT_MS = 2 * 60 * 1000L

        private const val LOCATION_MIN_TIME_MS = 1000L // 1 sec

        @Volatile
        private lateinit var instance: SvrTagHandler

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): SvrTagHandler {
            // The first caller's context builds the only instance, and contexts passed in later
            // calls are ignored.
            if (!Companion::instance.isInitialized) {
                instance = SvrTagHandler(DefaultCoreEnv(context), CmsProvider(context))
            }
            return instance
        }

        @JvmStatic
        fun buildWorkName(mac: String?, ts: Long): String {
            return "SvrTagHandlersvr-$mac-$ts"
        }
    }
}
