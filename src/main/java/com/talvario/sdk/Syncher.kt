/*
 * Runs server syncs for the SDK on one lazily created handler thread and schedules background
 * syncs through WorkManager. The public entry points poke, sync and sendDeviceSettings only post
 * messages; SyncHandler then calls process or notifyFinished on that thread, and each known
 * message type ends by calling its SyncCallback. process posts the profile, optionally vehicles
 * and tags, then device settings, fetches config when due and checks the country. A fully
 * successful process stores a future timestamp in shared preferences, which later pokes read to
 * decide whether to skip. scheduleWork enqueues either a one-time or a four-hour periodic
 * SyncWorker and records the result in lastWorkRequest.
 */
package com.talvario.sdk

import android.content.Context
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.talvario.sdk.clog.CLogUploader
import com.talvario.sdk.cms.CmsProvider
import com.talvario.sdk.internal.countrymonitor.CountryMonitor
import com.talvario.sdk.internal.deviceevents.DeviceEventsManagerInterface
import com.talvario.sdk.internal.nonstart.NonStartManagerInterface
import com.talvario.sdk.internal.types.EnqueuedWorkRequest
import com.talvario.sdk.internal.types.NetworkResultStatus
import com.talvario.sdk.internal.types.NotificationPermissionState
import com.talvario.sdk.tuple.DeviceEventTuple
import com.talvario.sdk.tuple.DeviceTuple
import com.talvario.sdk.types.Device
import com.talvario.sdk.types.DeviceSettingsRequest
import com.talvario.sdk.types.DriveDetectorType
import com.talvario.sdk.types.TripState
import com.talvario.sdk.types.TripSummary
import com.talvario.sdk.util.ConcurrentUtils
import com.talvario.sdk.util.MathUtil
import com.talvario.sdk.util.PermissionUtils
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * Singleton posts SDK data to the server.
 *
 * Call [get] to obtain this.
 * poke() - Call from your app to trigger a server sync.
 * sync() - Starts a server sync.
 *
 * After a successful sync, pokes are dropped for a random period between half an hour and
 * an hour and a half (see [poke])
 */
internal class Syncher
/**
 * Construct a syncher object. This object can be fetched by calling [get].
 *
 * @param env the SDK global environment
 */
  (
  private val env: CoreEnv,
  private val configFetcher: ConfigFetcher,
  private val logUploader: CLogUploader,
  private val driveDb: DriveDb,
  private val nonStartManager: NonStartManagerInterface,
  private val deviceInfoProvider: SdkConfigReporter,
  private val cmsProvider: CmsProvider,
  private val countryMonitor: CountryMonitor,
  private val deviceEventsManager: DeviceEventsManagerInterface,
) : WorkEnqueuer {
  // for our custom message thread
  private var handler: SyncHandler? = null
  // Guards only the lazy creation of handler in getHandler. It is a separate monitor from the
  // instance monitor that @Synchronized process uses.
  private val lock: Any = Any()
  // Holds whichever request scheduleWork or scheduleRecurring built most recently, and
  // getLastWorkRequest returns it.
  private var lastWorkRequest: EnqueuedWorkRequest? = null

  // Builds a SyncWorker job that repeats every 4 hours and only runs with a connected network. A
  // failed run retries with linear backoff starting at 30 seconds, and the input flag
  // IS_RECURRING=true tells the worker which kind of run it is.
  private fun scheduleRecurring(): EnqueuedWorkRequest {
    CLog.i(TAG, "scheduleRecurring")
    val workManager = WorkManager.getInstance(env.context)
    val req = PeriodicWorkRequestBuilder<SyncWorker>(4, TimeUnit.HOURS)
            .addTag(TAG + "-recurring")
            .setBackoffCriteria(BackoffPolicy.LINEAR, 30, TimeUnit.SECONDS)
            .setConstraints(
                    Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build()
            )
            .setInputData(
                    Data.Builder()
                            .putBoolean("IS_RECURRING", true)
                            .build()
            )
            .build()

    // REPLACE cancels any periodic job already enqueued under this unique name, so repeated calls
    // still leave a single recurring sync.
    val result = workManager.enqueueUniquePeriodicWork(
            TAG + "-recurring",
            ExistingPeriodicWorkPolicy.REPLACE,
            req,
    )
    val enqueuedWorkRequest = EnqueuedWorkRequest(req.id, result)
    lastWorkRequest = enqueuedWorkRequest
    return enqueuedWorkRequest
  }

  // Runs on the Syncher handler thread when reached through messages. @Synchronized also
  // serialises it with any direct call on the same instance.
  @Synchronized
  fun process(callback: SyncCallback) {
    CLog.v(TAG, "process " + callback)
    val authenticated = env.userManager.isAuthenticated
    // When no user is authenticated, each server step is skipped and counted as successful, so
    // allDone can still become true.
    val profileSuccess = !authenticated || postTask(AppServerProfileTask(env))

    val devicesSuccess: Boolean
    val tagsSuccess: Boolean
    // Vehicles and tags are fetched only for the TAG and EXTERNAL_WITH_TAG detectors. For other
    // detectors both steps count as successful without any request.
    if (env.configuration.activeDriveDetector === DriveDetectorType.TAG
            || env.configuration.activeDriveDetector === DriveDetectorType.EXTERNAL_WITH_TAG) {
      devicesSuccess = !authenticated || postTask(AppServerGetVehiclesTask(env.context))
      tagsSuccess = !authenticated || postTask(AppServerGetTagsTask(env.context))
    } else {
      devicesSuccess = true
      tagsSuccess = true
    }

    // send device settings to the server
    val settingsSuccess = !authenticated || runPostDeviceSettings()

    // The outcome of the config fetch is not part of allDone, so a failed fetch does not stop the
    // poke timestamp from being set.
    if (configFetcher.isFetchDue) {
      CLog.i(TAG, "fetching config")
      configFetcher.fetchConfig()
    } else {
      CLog.v(TAG, "already fetched config")
    }

    // check whenever a sync() is requested
    countryMonitor.detectCurrentCountry()

    // A step counts as successful when postTask returned true, and postTask also returns true for
    // 4xx rejections.
    val allDone = profileSuccess && devicesSuccess && tagsSuccess && settingsSuccess
    if (allDone) {
      // only set the flag if everything
      // was successful
      val now = Clock.now()
      // With pokeWindowMs = 3,600,000 this is now + 1,800,000 + a random value in [0, 3,600,000).
      // Pokes are therefore suppressed for 30 to 90 minutes after a full success.
      val after = now + pokeWindowMs / 2 + MathUtil.getRandom().nextInt(pokeWindowMs)
      CLog.v(TAG, "Setting allowPokeTs=$after")
      env.sp.edit().putLong("syncher_allow_poke_ts", after).apply()
    }

    // The argument is the inverse of allDone, so true tells the caller that some step failed with
    // a non-4xx result.
    callback.finished(!allDone)
  }

  override fun getLastWorkRequest(): EnqueuedWorkRequest? = lastWorkRequest

  /**
   * Handles the sync, poke and device settings requests on the Syncher thread.
   */
  inner class SyncHandler
  /**
   * Construct a new handler.
   *
   * @param looper the message looper controlling the delivery of messages sent to this object
   */
  (looper: Looper) : Handler(looper) {
    override fun handleMessage(msg: Message) {
      // Every message must carry a SyncCallback in obj, otherwise this cast throws before the
      // switch.
      val callback = msg.obj as SyncCallback
      when (msg.what) {
        MSG_POKE -> {
          // Despite its name, this holds the current time. The stored timestamp defaults to it, so
          // with no stored value the check below is false and the poke proceeds.
          val allowPokeTs = Clock.now();
          val lastUpdateTs = env.sp.getLong(
                  "syncher_allow_poke_ts",
                  allowPokeTs
          )
          // A poke is skipped only while now is before the stored timestamp and that timestamp is
          // at most one day ahead. A stored value more than a day in the future is ignored, and
          // the sync runs.
          if (allowPokeTs < lastUpdateTs && abs(allowPokeTs - lastUpdateTs) <= TimeUnit.DAYS.toMillis(
                          1
                  )) {
            CLog.i(TAG, "Poke, skipped because done recently")
            // A skipped poke reports no failures.
            callback.finished(false);
          } else {
            process(callback);
          }
        }

        MSG_SYNC -> process(callback)
        // Posts only the device settings, without running the rest of process.
        MSG_SENDDEVICESETTINGS -> notifyFinished(callback)
        else -> CLog.w(TAG, "Unexpected message Type " + msg.what)
      }
    }
  }

  fun getHandler(): SyncHandler {
    synchronized(lock) {
      // The first caller starts a dedicated thread named "Syncher", and every later call reuses
      // the same handler and looper.
      if (handler == null) {
        CLog.v(TAG, "creating handler")
        val handlerThread =
                ConcurrentUtils.MonitoredHandlerThread("Syncher", true)
        handlerThread.start()
        handler = SyncHandler(handlerThread.looper)
      }
      return handler!!
    }
  }

  /**
   * Runs the given task and logs its result.
   *
   * @return true if the post was successful or rejected by the server; false otherwise.
   */
  private fun postTask(task: AppServerTask<*, *>): Boolean {
    // makeRequest runs synchronously on the calling thread, which is the Syncher thread when
    // reached through messages.
    val result = task.makeRequest()
    return if (result === NetworkResultStatus.SUCCESS) {
      CLog.v(TAG, task.getTag() + " OK")
      true
    } else if (task.code >= 400 && task.code < 500) {
      CLog.w(TAG, task.getTag() + " post rejected code=" + task.code)
      true
    } else {
      CLog.v(TAG, task.getTag() + " post failed code=" + task.code)
      false
    }
  }

  // Unauthenticated users get finished(false) without any request. Otherwise the result of
  // runPostDeviceSettings is inverted into the failure flag.
  private fun notifyFinished(callback: SyncCallback) {
    // Nothing to send when the user isn't authenticated.
    if (!env.userManager.isAuthenticated) {
      callback.finished(false)
      return
    }

    val hasUnrecoverableFailures = !runPostDeviceSettings()
    callback.finished(hasUnrecoverableFailures)
  }

  /**
   * Issue web service post device settings request.
   *
   * @return `true` if nothing needs to be retried, `false` otherwise
   */
  private fun runPostDeviceSettings(): Boolean {
    // Despite its name, the returned value is true when the post did not need retrying, matching
    // the doc comment above.
    var hasUnrecoverableFailures: Boolean

    if (!env.userManager.isUserRecordingEligible) {
      CLog.i(
              TAG,
              "skipping runPostDeviceSettings, user is not eligible to record"
      )
      // Users who are not eligible to record return true, which process and notifyFinished read as
      // success.
      hasUnrecoverableFailures = true
    } else {
      val deviceEvents: List<DeviceEventTuple>? =
              deviceEventsManager.getRecent()
      // A null event list is reported as 0 events and is also passed through into the request.
      val deviceEventSize = deviceEvents?.size ?: 0
      CLog.i(
              TAG,
              "Sending update_device_settings with " + deviceEventSize + " device events"
      )

      val task = AppServerSendDeviceSettingsTask(
              env,
              buildDeviceSettingsRequest(
                      deviceEvents
              )
      )
      val postResult = postTask(task)
      CLogUtils.logVerbose(
              "postDeviceSettings, success=",
              TAG,
              postResult
      )

      // Pending events are cleared only on an actual success. A 4xx result leaves them pending,
      // even though postResult is true then.
      if (task.isSuccess()) {
        // Since success was received with these events included, we can remove them from pending
        deviceEventsManager.onMessageSent(deviceEvents)

        CLog.d(
                TAG,
                "Success: sent update_device_settings with " + deviceEventSize + " device events"
        )
      } else {
        CLog.w(
                TAG,
                "Failed: update_device_settings received code " + task.code + " for upload with " + deviceEventSize + " device events"
        )
      }

      // Carries postTask's verdict, so a failed post returns false.
      hasUnrecoverableFailures = postResult
    }
    return hasUnrecoverableFailures
  }

  /**
   * Build PostDeviceSettings request.
   *
   * @return populated PostDeviceSettingsRequest
   */
  fun buildDeviceSettingsRequest(
          deviceEvents: List<DeviceEventTuple>?
  ): DeviceSettingsRequest {
    // The push token can be null when none has been stored.
    val pushId = env.sp.getString("push_token_local", null)

    val pushNewResults = env.sp.getBoolean(
            "pref_push_new_results",
            true
    )
    val pushFriendRequests = env.sp.getBoolean(
            "pref_push_friend_requests",
            true
    )
    val pushNewBadge = env.sp.getBoolean(
            "pref_push_new_badge",
            true
    )
    val notificationPermissionState: NotificationPermissionState =
            PermissionUtils.getNotificationPermissionState(
                    env.context
            )
    val uploadOnWifiOnly: Boolean = env.configuration.isUploadOnWifiOnly
    val hasGyroscope = env.sp.getBoolean(
            "pref_has_gyroscope",
            DeviceSettingsConstants.PREF_HAS_GYROSCOPE_DEFAULT
    )

    // Only pending summaries in WAITING_FOR_UPLOAD are counted. For example, three pending
    // summaries with one in another state give 2.
    var waitingForUpload = 0
    val pendingSummaries: List<TripSummary> = driveDb.pendingDriveSummaries
    for (summary in pendingSummaries) {
      if (summary.tripState === TripState.WAITING_FOR_UPLOAD) {
        waitingForUpload++
      }
    }

    var locationPermissionState: Device.LocationPermissionState =
            PermissionUtils.getGpsPermissionState(env.context)

    // A missing LocationManager or system location switched off overrides the app permission state
    // with SYSTEM_DISABLED.
    val locationManager =
            env.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
    if (locationManager == null || !PermissionUtils.isLocationEnabled(env.context)) {
      locationPermissionState = Device.LocationPermissionState.SYSTEM_DISABLED
    }
    CLog.v(
            TAG,
            "locationPermissionState=" + locationPermissionState.toString()
    )

    // The arguments are positional, so their order must follow the DeviceSettingsRequest
    // constructor.
    val deviceSettingsRequest = DeviceSettingsRequest(
            pushId,
            pushNewResults,
            pushFriendRequests,
            pushNewBadge,
            notificationPermissionState,
            uploadOnWifiOnly,
            hasGyroscope,
            env.context.packageName,
            waitingForUpload,
            logUploader.getPendingFileCount(),
            DeviceTuple(cmsProvider),
            nonStartManager.getNonStartReasons(),
            locationPermissionState,
            deviceInfoProvider.buildConfigTuple(),
            deviceEvents
    )

    CLog.d(TAG, "sending $deviceSettingsRequest")
    return deviceSettingsRequest
  }

  // With recurring=true this delegates to scheduleRecurring. Otherwise it enqueues a one-time
  // SyncWorker that needs a network, retries with exponential backoff from 30 seconds and passes
  // IS_RECURRING=false.
  fun scheduleWork(recurring: Boolean): EnqueuedWorkRequest {
    if (recurring) {
      return scheduleRecurring()
    }

    CLog.i(TAG, "schedule")
    val workManager = WorkManager.getInstance(env.context)

    val req = OneTimeWorkRequestBuilder<SyncWorker>()
            .addTag(TAG)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
            .setInputData(
                    Data.Builder()
                            .putBoolean("IS_RECURRING", false)
                            .build()
            )
            .setConstraints(
                    Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build()
            )
            .build()

    // KEEP leaves any pending or running one-time work under TAG in place and ignores the new
    // request.
    val result = workManager.enqueueUniqueWork(
            TAG,
            ExistingWorkPolicy.KEEP,
            req,
    )
    val enqueuedWorkRequest = EnqueuedWorkRequest(req.id, result)
    lastWorkRequest = enqueuedWorkRequest
    return enqueuedWorkRequest
  }

  /**
   * Request a sync with the server.
   *
   *
   * The request is skipped if a sync succeeded recently.
   *
   * @param callback notified when done (or skipped)
   */
  fun poke(callback: SyncCallback) {
    CLog.v(TAG, "poke: start")
    // Message.obtain takes a message from the shared pool instead of allocating a new one.
    val msg = Message.obtain()
    msg.what = MSG_POKE
    msg.obj = callback
    getHandler().sendMessage(msg)
  }

  /**
   * Request DeviceSettings to be posted with the server.
   *
   * @param callback when done (or failed)
   */
  fun sendDeviceSettings(callback: SyncCallback) {
    CLog.v(TAG, "sendDeviceSettings: start")
    // only post when there is a network connection and when not roaming
    if (env.connectionManager.isAnyNetworkAvailable && !env.connectionManager.isRoaming) {
      val msg = Message.obtain()
      msg.what = MSG_SENDDEVICESETTINGS
      msg.obj = callback
      getHandler().sendMessage(msg)
    } else {
      CLog.v(TAG, "sendDeviceSettings: no network")
      callback.finished(true)
    }
  }

  /**
   * Request a sync with the server.
   *
   * @param callback notified when done
   */
  fun sync(callback: SyncCallback) {
    CLog.v(TAG, "sync: start")
    val msg = Message.obtain()
    msg.what = MSG_SYNC
    msg.obj = callback
    getHandler().sendMessage(msg)
  }

  companion object {
    private const val TAG = "Syncher"

    private const val MSG_SYNC = 1000
    private const val MSG_POKE = 1001
    private const val MSG_SENDDEVICESETTINGS = 1002

    /**
     * This is 3,600,000 ms, which fits in an Int as nextInt requires.
     */
    private val pokeWindowMs = TimeUnit.HOURS.toMillis(1).toInt()

    /**
     * Written only inside the synchronized get, so at most one Syncher is built per process.
     */
    private var instance: Syncher? = null

    /**
     * Returns the appropriate singleton instance of the class.
     *
     * @return the singleton instance of the class
     */
    @JvmStatic
    @Synchronized
    operator fun get(context: Context): Syncher {
      // Once the instance exists, later calls return it and ignore their context argument.
      if (instance != null) {
        return instance!!
      }

      val env = DefaultCoreEnv(context)
      instance = Syncher(
              env,
              ConfigFetcher.getInstance(context),
              CLogUploader(env),
              DriveDb.get(context),
              SdkComponentImpl.instance.nonStartManager,
              SdkConfigReporter.getInstance(env),
              CmsProvider(context),
              SdkComponentImpl.instance.countryMonitor,
              SdkComponentImpl.instance.deviceEventsManager,
      )
      return instance!!
    }
  }
}
