/*
 * Tracks detected impacts that are waiting for the user, and those already sent for verification,
 * and saves each collection as JSON so it survives a restart. A single instance, built by
 * getInstance, loads the merged config and the three cached lists once in its constructor. Callers
 * pass new impacts to offerImpact, which replaces the pending queues unless the current head
 * outranks the newcomer. They later call verifyImpact, which schedules background verification,
 * marks the impact as processing and empties both pending queues. Impacts move into the retry
 * queue through addRetryImpact and back through retryImpact, while the retry count and last
 * notification time live in shared preferences.
 */
package com.talvario.drivewell.api.impact

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.talvario.drivewell.R
import com.talvario.drivewell.app.UserContactsService
import com.talvario.drivewell.app.configuration.CrashAssistOptInOutConfig
import com.talvario.drivewell.managers.DataCacheManager
import com.talvario.drivewell.util.ConfigUtils
import com.talvario.sdk.CLog
import com.talvario.sdk.PassThruRequester
import com.talvario.sdk.bus.BusProvider
import com.talvario.sdk.types.AuthStateChange
import com.talvario.sdk.util.Sp
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.reflect.TypeToken
import com.squareup.otto.Subscribe
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.util.Collections
import java.util.PriorityQueue
import java.util.concurrent.TimeUnit
import java9.util.stream.Collectors
import java9.util.stream.StreamSupport
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * The constructor is private, so the one instance comes from getInstance in the companion, and
 * every public method acts on that shared state.
 */
@Deprecated("")
class ImpactManager private constructor(context: Context) {

    /**
     * Emits true each time addImpact accepts an impact, and only to subscribers already attached,
     * because a PublishSubject does not replay.
     */
    private val impactSubject: Subject<Boolean> = PublishSubject.create()
    /**
     * Ordered by ImpactComparator, so peek returns the element that compares lowest, which
     * isHigherPriority treats as the highest priority; the capacity of 1 is only a starting size.
     */
    private val queue: PriorityQueue<Impact> = PriorityQueue(1, ImpactComparator())
    /**
     * Holds impacts moved out of the main queue by addRetryImpact, with the same ordering, until
     * retryImpact moves the head back.
     */
    private val retryQueue: PriorityQueue<Impact> = PriorityQueue(1, ImpactComparator())
    /**
     * Wrapped as a synchronized list; single calls lock on their own, but iteration must hold the
     * list's lock, as removeProcessingImpact does.
     */
    private val processingImpacts: MutableList<Impact> =
        Collections.synchronizedList(java.util.ArrayList())
    private val cacheManager: DataCacheManager
    private val workManager: WorkManager
    /**
     * Assigned in init through setConfig before anything reads it, and replaced when refreshConfig
     * runs.
     */
    private lateinit var config: ImpactConfig

    init {
        cacheManager = DataCacheManager.getDataCacheManagerInstance(context)
        workManager = WorkManager.getInstance(context)
        // Config must be loaded before the queues, because loadQueue drops expired impacts through
        // isExpiredImpact, which reads config.expiration.
        setConfig(context)
        loadQueue(queue, CACHE_FILE_NAME)
        // Initialize Retry Queue
        loadQueue(retryQueue, RETRY_CACHE_FILE_NAME)
        loadProcessingImpacts()
        // Runs once per construction; with a single instance, one Subscriber receives auth changes
        // for the life of the process.
        BusProvider.getInstance().register(Subscriber())
    }

    @Synchronized
    private fun cacheImpacts() {
        // The copy lists the PriorityQueue's elements in internal array order, not priority order;
        // loadQueue re-inserts them, so the ordering is rebuilt on load.
        val data = java.util.ArrayList(queue)
        try {
            // Only JsonIOException is caught here, so other failures from serializing or saving
            // reach the caller.
            cacheManager.saveJsonData(Gson().toJson(data), CACHE_FILE_NAME)
        } catch (e: JsonIOException) {
            CLog.e(TAG, "Failed to cache impacts", e)
        }

    }

    @Synchronized
    private fun cacheProcessingImpacts() {
        try {
            cacheManager.saveJsonData(Gson().toJson(processingImpacts), PROCESSING_CACHE_FILE_NAME)
        } catch (e: JsonIOException) {
            CLog.e(TAG, "Failed to cache processing impacts", e)
        }

    }

    // Save the retryQueue
    @Synchronized
    private fun cacheRetryImpacts() {
        val retryData = java.util.ArrayList(retryQueue)
        try {
            cacheManager.saveJsonData(Gson().toJson(retryData), RETRY_CACHE_FILE_NAME)
        } catch (e: JsonIOException) {
            CLog.e(TAG, "Failed to cache retry impacts", e)
        }

    }

    /**
     * Empties both pending queues and writes the empty lists, so a restart does not bring them
     * back; processingImpacts and the retry preferences are left as they are.
     */
    private fun clearQueue() {
        queue.clear()
        retryQueue.clear()
        cacheImpacts()
        cacheRetryImpacts() // Save the cleared retry queue
    }

    /**
     * Parses the remote config string into ImpactConfig, then fills each missing field from
     * resources. If parsing throws or yields null, an all-default config is built instead.
     */
    private fun getConfigs(context: Context): ImpactConfig {
        val configs = ConfigUtils.getConfigValue(context.getString(R.string.mobile_config_key_crash_get_confirmation), "")

        var config: ImpactConfig? = null
        try {
            config = Gson().fromJson<ImpactConfig>(configs, object : TypeToken<ImpactConfig>() {}.type)
        } catch (e: Exception) {
            // corrupted configs
            CLog.e(TAG, "Unable to parse impact configs", e)
        }

        val defaultEnable = context.resources.getBoolean(R.bool.default_enable_impact_detection)
        val defaultIntensity =
            context.resources.getInteger(R.integer.default_impact_detection_min_intensity)
        val defaultExpiration =
            context.resources.getInteger(R.integer.default_impact_detection_expiration_mins)
        val defaultNotifications =
            context.resources.getBoolean(R.bool.default_enable_impact_notifications)
        val defaultImpactMoreMenu =
            context.resources.getBoolean(R.bool.default_enable_impact_more_menu)
        val impactRetryIntervals = context.resources.getIntArray(R.array.default_impact_retries)
        val enableCrashAssistDashCard =
            context.resources.getBoolean(R.bool.enable_crash_assist_dashboard_card)
        val enableCrashAssistMoreMenu =
            context.resources.getBoolean(R.bool.default_enable_crash_assist_requirements_more_menu)
        val enableDemoMode =
            context.resources.getBoolean(R.bool.default_demo_mode_enabled)
        val callbackTimer =
            context.resources.getInteger(R.integer.crash_assist_callback_timer_value)
        val crashAssistOptInOutConfig = CrashAssistOptInOutConfig(
            context.resources.getBoolean(R.bool.crashAssistSettingsEnabled),
            context.resources.getString(R.string.mobile_config_key_crash_assist_feedback_survey)
        )
        val enableTimerLayout =
            context.resources.getBoolean(R.bool.default_is_timer_layout_enabled)



        if (config == null) {
            return ImpactConfig(
                defaultEnable, defaultIntensity, defaultExpiration, defaultNotifications, defaultImpactMoreMenu,
                enableCrashAssistDashCard,enableCrashAssistMoreMenu,enableDemoMode, callbackTimer, crashAssistOptInOutConfig, enableTimerLayout,null
            )
        }
        // Fields are defaulted one by one, so a remote config that supplies only an expiration
        // keeps that value while enabled and the other missing fields take the resource defaults.
        if (config.enabled == null) {
            config.enabled = defaultEnable
        }
        if (config.expiration == null) {
            config.expiration = defaultExpiration
        }
        if (config.intensityThreshold == null) {
            config.intensityThreshold = defaultIntensity
        }
        if (config.notificationsEnabled == null) {
            config.notificationsEnabled = defaultNotifications
        }

        // Check the enable flag for impact more menu.
        if(config.isMoreMenuEnabled == null) {
            config.isMoreMenuEnabled = defaultImpactMoreMenu
        }

        // Check the enable flag for crash assist dash card.
        if(config.enableCrashAssistDashCard == null) {
            config.enableCrashAssistDashCard = enableCrashAssistDashCard
        }

        // Check the enable flag for crash assist more menu.
        if(config.isMoreMenuCrashAssistRequirementsEnabled == null) {
            config.isMoreMenuCrashAssistRequirementsEnabled = enableCrashAssistMoreMenu
        }

        // Check demo mode
        if(config.isDemoModeEnabled == null) {
            config.isDemoModeEnabled = enableDemoMode
        }

        if(config.crashAssistCallbackTimerValue == null) {
            config.crashAssistCallbackTimerValue = callbackTimer
        }

        if(config.crashAssistSettings == null) {
            config.crashAssistSettings= crashAssistOptInOutConfig
        }

        if (config.isTimerLayoutEnabled == null) {
            config.isTimerLayoutEnabled = enableTimerLayout
        }

        // Check the default impact retry intervals
        if (config.retryIntervalList.isEmpty()) {
            if (impactRetryIntervals.isNotEmpty()) {
                for (value in impactRetryIntervals) {
                    config.retryIntervalList.add(value)
                }
            }
        }
        return config
    }

    private fun isUnexpiredImpact(impact: Impact): Boolean {
        return !isExpiredImpact(impact)
    }

    /**
     * Unlike loadQueue, this does not filter out expired impacts, so processing entries load back
     * as cached. A parse failure is logged and leaves the list empty.
     */
    @Suppress("UNCHECKED_CAST")
    private fun loadProcessingImpacts() {
        val data = cacheManager.readJsonData(PROCESSING_CACHE_FILE_NAME)
        if (!TextUtils.isEmpty(data)) {
            try {
                val gson = Gson()
                val processingImpacts = gson.fromJson<Any>(data, object : TypeToken<List<Impact>>() {

                }.type) as List<Impact>?
                if (processingImpacts != null) {
                    this.processingImpacts.addAll(processingImpacts)
                }
            } catch (e: Exception) {
                CLog.e(TAG, "Failed to read processing impacts", e)
            }

        }
    }

    /**
     * Adds the cached impacts to the given queue, keeping only unexpired ones. With a 60 minute
     * expiration, an impact stamped 90 minutes ago is dropped, but the file keeps it until the
     * next cache write.
     */
    @Suppress("UNCHECKED_CAST")
    private fun loadQueue(queueToLoad: PriorityQueue<Impact>, cacheFileName: String) {
        val data = cacheManager.readJsonData(cacheFileName)
        if (!TextUtils.isEmpty(data)) {
            try {
                val gson = Gson()
                val queue = gson.fromJson<Any>(data, object : TypeToken<List<Impact>>() {

                }.type) as List<Impact>?
                if (queue != null) {
                    val filteredQueue = StreamSupport.stream(queue) // Use streams to drop expired saved impacts
                        .filter { impact: Impact -> this.isUnexpiredImpact(impact) }
                        .collect(Collectors.toList()) as MutableList<Impact>
                    queueToLoad.addAll(filteredQueue)
                }
            } catch (e: Exception) {
                CLog.e(TAG, "Failed to read cached impacts", e)
            }

        }
    }

    private fun setConfig(context: Context) {
        config = getConfigs(context)
    }

    /**
     * An expired impact returns silently, with no write and no emission. Duplicates are not
     * checked here; offerImpact checks them before calling this.
     */
    fun addImpact(impact: Impact) {
        if (isExpiredImpact(impact)) {
            return
        }
        queue.offer(impact)
        cacheImpacts()
        impactSubject.onNext(true)
    }

    /**
     * Deduplication uses Impact equality, and the file is rewritten only when the list actually
     * changes.
     */
    fun addProcessingImpact(impact: Impact) {
        if (!processingImpacts.contains(impact)) {
            processingImpacts.add(impact)
            cacheProcessingImpacts()
        }
    }

    /**
     * Moves the impact from the main queue into the retry queue; if it is already in the retry
     * queue, nothing happens and any copy stays in the main queue.
     */
    fun addRetryImpact(impact: Impact) {
        if (!retryQueue.contains(impact)) {
            retryQueue.add(impact)
            cacheRetryImpacts() // Save the retryQueue
            removeImpact(impact) // Remove from normal queue
        }
    }

    /**
     * getConfigs gives contactInfoConfig no default, so this can be null.
     */
    fun getContactInfo(): UserContactsService.ContactInfo? {
        return config.contactInfoConfig
    }

    /**
     * getConfigs always fills this field, either from the remote value or the resource default,
     * before the unwrap here.
     */
    fun getCrashAssistCallbackTimerValue(): Int {
        return config.crashAssistCallbackTimerValue!!
    }
    /**
     * Uses the retry count as an index into the intervals. With [5, 15, 60], a count of 1 gives
     * 15, a count of 3 gives -1, and -1 (preferences unavailable) also gives -1.
     */
    fun getCurrentRetryIntervalMinutes() : Int {
        val retryIntervalList = config.retryIntervalList
        val retryIndex = getNotificationRetryCount()

        return if (retryIndex >= 0 && retryIndex < retryIntervalList.size) {
            retryIntervalList[retryIndex]
        } else {
            -1 // No more retries
        }
    }

    /**
     * Reads back the string written by setLastImpactNotificationTime; the blank value written by
     * resetRetries, or missing preferences, gives null.
     */
    fun getLastImpactNotificationTime(): DateTime? {
        val sharedPreferences = Sp.get()
        val lastNotificationTime =
            sharedPreferences?.getString(PREF_LAST_IMPACT_RETRY_NOTIFICATION, "")
        return if (sharedPreferences != null && !lastNotificationTime!!.isEmpty()) {
            DateTime.parse(lastNotificationTime)
        } else {
            null
        }
    }

    /**
     * Returns -1 when preferences are unavailable, which is distinct from 0, meaning no retries
     * sent; reachedMaxRetries treats -1 as exhausted.
     */
    fun getNotificationRetryCount(): Int {
        val sharedPreferences = Sp.get()
        return sharedPreferences?.getInt(PREF_IMPACT_RETRY_NOTIFICATION_COUNT, 0) ?: -1
    }

    /**
     * Peek leaves the impact in the queue; removal happens through removeImpact, addRetryImpact or
     * clearQueue.
     */
    fun getPriorityImpact(): Impact? {
        return queue.peek()
    }

    fun getRetryImpact(): Impact? {
        return retryQueue.peek()
    }

    fun getSurveyConfig(): String? {
        return config.crashAssistSettings!!.surveyConfig
    }

    fun hasImpact(): Boolean {
        return !queue.isEmpty()
    }

    // Check if retryQueue has impacts
    fun hasRetryImpact(): Boolean {
        return !retryQueue.isEmpty()
    }

    /**
     * Returns null when the JSON cannot be parsed; the error is only logged.
     */
    fun impactFromJson(impactJson: String): Impact? {
        var impact: Impact? = null
        try {
            val gson = Gson()
            impact = gson.fromJson<Impact>(impactJson, object : TypeToken<Impact>() {

            }.type) as Impact
        } catch (e: Exception) {
            CLog.e(TAG, "Unable to deserialize impact", e)
        }

        return impact
    }

    /**
     * Exposed as an Observable so callers can subscribe but cannot push values themselves.
     */
    fun impactListener(): Observable<Boolean> {
        return impactSubject
    }

    fun isCrashAssistDashCardEnabled(): Boolean {
        return config.enableCrashAssistDashCard!!
    }

    fun isCrashAssistSettingEnabled(): Boolean {
        return config.crashAssistSettings!!.enabled!!
    }

    fun isDemoModeEnabled(): Boolean {
        return config.isDemoModeEnabled!!
    }

    fun isDetectionEnabled(): Boolean {
        return config.enabled!!
    }

    /**
     * Relies on Impact equality and checks all three collections, so an impact that is pending,
     * waiting to retry or being verified is each time rejected by offerImpact.
     */
    fun isExistingImpact(impact: Impact): Boolean {
        return queue.contains(impact) || retryQueue.contains(impact) || processingImpacts.contains(impact)
    }

    /**
     * An impact without a readable timestamp counts as expired. Elapsed time is truncated to whole
     * minutes, so with expiration 10, an age of 10 min 59 s is still valid and 11 min is expired;
     * a future timestamp gives a negative age and is never expired.
     */
    fun isExpiredImpact(impact: Impact): Boolean {
        val impactTimeStamp = impact.getTimeStampAsDateTime()
                ?: // invalid impact
                return true

        val currentDate = DateTime.now()
        val elapsedTimeInMillis = currentDate.millis - impactTimeStamp.millis
        val exp = TimeUnit.MILLISECONDS.toMinutes(elapsedTimeInMillis)

        return exp > config.expiration!!
    }

    /**
     * Uses the same comparator as the queues, so the impact that would sit at the head wins; equal
     * impacts give false.
     */
    fun isHigherPriority(first: Impact, second: Impact): Boolean {
        val impactComparator = ImpactComparator()
        return impactComparator.compare(first, second) < 0
    }

    fun isImpactMenuEnabled(): Boolean {
        return config.isMoreMenuEnabled!!
    }

    fun isMoreMenuCrashAssistRequirementsEnabled(): Boolean {
        return config.isMoreMenuCrashAssistRequirementsEnabled!!
    }


    fun isNotificationsEnabled(): Boolean {
        return config.notificationsEnabled!!
    }

    fun isRetryEnabled(): Boolean {
        return config.isRetryEnabled()
    }

    fun isTimerLayoutEnabled(): Boolean {
        return config.isTimerLayoutEnabled!!
    }

    /**
     * Needs verified to be non-null and true, and intensity at least the threshold; with threshold
     * 3, intensity 3 passes and 2 fails.
     */
    fun isValidImpact(impact: Impact?): Boolean {
        return (impact != null
                && impact.verified != null && impact.verified!!
                && impact.intensity >= config.intensityThreshold!!)
    }

    /**
     * Will determine if the passed in Impact should be added to the queue based on priority and
     *  if it is a duplicate.
     * @param impact
     * @return
     * If passed in Impact exists in the queue, the retry queue or the processing impacts it will
     * not be added and will return false.
     * If the current Impact (or else the retry Impact) does not have higher priority than the
     * passed in Impact it will clear the Queue and repopulate with the passed in Impact and return true.
     * If the current Impact has higher priority it will
     * return false and not be added to the Queue
     */
    fun offerImpact(impact: Impact): Boolean {
        if (isExistingImpact(impact)) {
            return false
        }

        // The new impact is compared with the main queue head, and with the retry head only when
        // the main queue is empty.
        var latestImpact = queue.peek()
        if(latestImpact == null) {
            latestImpact = getRetryImpact()
        }

        // A tie lets the new impact win, since isHigherPriority is false for equal impacts.
        // Winning clears both queues, including the retry queue, before the new impact is added.
        if (latestImpact != null && isHigherPriority(latestImpact, impact)) {
            return false
        } else {
            clearQueue()
            addImpact(impact)
            return true
        }
    }

    /**
     * With three intervals, a count of 3 or more returns true, the same point at which
     * getCurrentRetryIntervalMinutes returns -1.
     */
    fun reachedMaxRetries() : Boolean {
        val retryIndex = getNotificationRetryCount()

        return (retryIndex == -1 || (retryIndex >= config.retryIntervalList.size))
    }

    /**
     * Reloads the config on the singleton, so remote config changes apply to later getter calls
     * and expiry checks.
     */
    fun refreshConfig(context: Context) {
        if (instance != null) {
            instance!!.setConfig(context)
        }
    }

    /**
     * Removes an Impact from the queue.
     */
    fun removeImpact(impact: Impact?) {
        // Acts on the main queue only, and writes the cache only when that queue was non-empty.
        if (impact != null && !queue.isEmpty()) {
            queue.remove(impact)
            cacheImpacts()
        }
    }

    /**
     * Removes every entry with this id, holding the list's lock for the whole iteration, then
     * rewrites the file after the lock is released.
     */
    fun removeProcessingImpact(impactId: Long) {
        synchronized(processingImpacts) {
            val iterator = processingImpacts.listIterator()
            while (iterator.hasNext()) {
                if (iterator.next().id == impactId) {
                    iterator.remove()
                }
            }
        }

        cacheProcessingImpacts()
    }

    //  Resets the retries count and removes the last impact notification date.
    fun resetRetries() {
        val sharedPreferences = Sp.get()
        if (sharedPreferences != null) {
            sharedPreferences.edit().putInt(PREF_IMPACT_RETRY_NOTIFICATION_COUNT, 0).apply()
            sharedPreferences.edit().putString(PREF_LAST_IMPACT_RETRY_NOTIFICATION, "").apply()
        }
    }

    /**
     * Moves the retry head into the main queue and returns it. Returns null, changing nothing,
     * when the retry queue is empty or its head is already in the main queue.
     */
    fun retryImpact(): Impact? {
        val latestImpact = retryQueue.peek()
        if (latestImpact != null && !queue.contains(latestImpact)) {
            addImpact(latestImpact)
            retryQueue.remove(latestImpact)
            cacheRetryImpacts() // Save updated retryQueue
            return latestImpact
        }
        return null
    }

    fun setLastImpactNotificationTime(time: DateTime) {
        val sharedPreferences = Sp.get()
        if (sharedPreferences != null) {
            // DateTime.toString writes ISO-8601, which DateTime.parse in
            // getLastImpactNotificationTime reads back.
            val timeStr = time.toString()
            sharedPreferences.edit().putString(PREF_LAST_IMPACT_RETRY_NOTIFICATION, timeStr)
                    .apply()
        }
    }

    /**
     * Determines if show ImpactId is enabled
     *
     * @return true if is enabled, false otherwise
     */
    fun showImpactId(): Boolean {
        // getConfigs does not default this field, so it comes from the remote JSON or from
        // ImpactConfig's own initial value.
        return config.showImpactId
    }

    /**
     * Sends a blocking PATCH with the user's answer, for example to /api/v1/crash_alerts/42 for id
     * 42. It returns true only when the HTTP code equals the PATCH success code; any other code or
     * an exception gives false.
     */
    fun updateImpact(
        context: Context,
        id: Long,
        userVerified: Boolean,
        phoneNumber: String
    ): Boolean {
        var updated = false
        try {
            val requester = PassThruRequester(context)
            val path = Uri.parse(IMPACT_ENDPOINT).buildUpon().appendPath(id.toString()).build()
                .toString()

            val response =
                ImpactVerificationResponse(
                    userVerified, phoneNumber
                )
            val body = Gson().toJson(response)

            val result = requester.synchronousRequest(
                PassThruRequester.REQUEST_METHOD.PATCH, path,
                null, null, body, true
            )
            if (result.httpCode == PassThruRequester.REQUEST_METHOD.PATCH.successHttpResponseCode) {
                updated = true
            } else {
                CLog.e(TAG, "Failed to verify impact. HTTP error: ${result.httpCode}")
            }
        } catch (e: Exception) {
            CLog.e(TAG, "Failed to verify impact", e)
        }

        return updated
    }

    // Increment the retry notification count
    fun updateRetryCount() {
        val sharedPreferences = Sp.get()
        if (sharedPreferences != null) {
            // The count is read with a default of 0, so the first call stores 1.
            val retryCount =
                sharedPreferences.getInt(PREF_IMPACT_RETRY_NOTIFICATION_COUNT, 0) + 1 // Increment count
            sharedPreferences.edit().putInt(PREF_IMPACT_RETRY_NOTIFICATION_COUNT, retryCount)
                .apply()
        }
    }

    fun verifyImpact(
        impact: Impact,
        response: Boolean
    ) {
        val impactId = impact.id
        // The answer time is recorded in UTC as an ISO string when this call runs, not when the
        // worker later runs.
        val responseDate: String = DateTime.now().toDateTime(DateTimeZone.UTC).toString()

        val inputData = workDataOf(
            "IMPACT_ID" to impactId,
            "IMPACT_RESPONSE" to response,
            "IMPACT_RESPONSE_DATE" to responseDate
        )

        // Verification waits 15 seconds and a connected network, then retries with exponential
        // backoff starting at 30 minutes.
        val constraints = Constraints(requiredNetworkType = NetworkType.CONNECTED)

        // Configure the actual work request: verify impact
        val impactVerificationWork: OneTimeWorkRequest =
            OneTimeWorkRequestBuilder<ImpactVerificationWorker>()
                .addTag(impactId.toString())
                .setConstraints(constraints)
                .setInitialDelay(15L, TimeUnit.SECONDS)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, BACKOFF_DELAY_MIN.toLong(), TimeUnit.MINUTES)
                .setInputData(inputData)
                .build()

        // Configure the cleanup request
        val cleanupWork: OneTimeWorkRequest =
            OneTimeWorkRequestBuilder<ImpactCleanupWorker>()
                .setInitialDelay(10L, TimeUnit.MINUTES)
                .build()

        // Replace any enqueued work and chain the cleanup request
        workManager
            .beginUniqueWork(
                impactId.toString(),
                ExistingWorkPolicy.REPLACE, impactVerificationWork
            )
            .then(cleanupWork)
            .enqueue()

        // track so that we don't double process
        addProcessingImpact(impact)

        clearQueue()
    }

    /**
     * Being an inner class lets the bus callback reach this instance's clearQueue; on
     * deregistration only the pending queues are emptied.
     */
    inner class Subscriber {
        @Subscribe
        fun onAuthStateChange(change: AuthStateChange) {
            if (change == AuthStateChange.DEREGISTERED) {
                clearQueue()
            }
        }
    }


    companion object {

        private const val TAG = "ImpactManager"
        private const val CACHE_FILE_NAME = "impacts.json"
        private const val RETRY_CACHE_FILE_NAME = "retry_impacts.json"
        private const val PROCESSING_CACHE_FILE_NAME = "processing_impacts.json"
        private const val IMPACT_ENDPOINT = "/api/v1/crash_alerts"
        private const val PREF_LAST_IMPACT_RETRY_NOTIFICATION =
            "PREF_LAST_IMPACT_RETRY_NOTIFICATION"
        private const val PREF_IMPACT_RETRY_NOTIFICATION_COUNT =
            "PREF_IMPACT_RETRY_NOTIFICATION_COUNT"

        /**
         * Initial backoff delay for verification retries, in minutes.
         */
        private const val BACKOFF_DELAY_MIN = 30


        /**
         * Created lazily by the first getInstance call; the Context passed in later calls is
         * ignored.
         */
        private var instance: ImpactManager? = null

        @JvmStatic
        fun getInstance(context: Context): ImpactManager {
            if(instance == null){
                instance = ImpactManager(context)
            }
            return instance!!
        }
    }
}
