/*
 * Decides whether and when the SDK should connect to a sensed tag, and registers completed tag
 * connections with the server. shouldDelayConnection classifies a sighting with computeDelayReason
 * and turns the reason into a delay with getDelayFor. It may let the mule manager override that
 * delay, stretches it for device issues in addIssueDelay, and compares it with the time since the
 * tag's in-memory first-seen time. Connected-tag fields are guarded by the instance monitor and
 * loaded at most once from TagDb. scheduleRegisterTagConnection stores a request and enqueues a
 * worker that calls registerTag, which publishes each success to subscribers.
 */
package com.talvario.sdk

import android.content.Context
import android.util.Log
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.core.util.Pair
import com.talvario.sdk.internal.tag.MuleConnectionDecision
import com.talvario.sdk.internal.tag.MuleDelayReason
import com.talvario.sdk.internal.tag.TagMuleManager
import com.talvario.sdk.internal.tag.TagScanLogger
import com.talvario.sdk.internal.tag.TagSensed
import com.talvario.sdk.internal.tag.TagSensedTripStatus
import com.talvario.sdk.internal.tag.TagWhitelistManager
import com.talvario.sdk.internal.tag.VehicleDelayReason
import com.talvario.sdk.internal.types.LogChunkDesc
import com.talvario.sdk.internal.types.NetworkResultStatus
import com.talvario.sdk.internal.types.RegisterTagConnection
import com.talvario.sdk.internal.types.TagCompanyIdResponse
import com.talvario.sdk.internal.types.TagConnectionRequest
import com.talvario.sdk.internal.types.TagConnectionResponse
import com.talvario.sdk.internal.types.TagStatus
import com.talvario.sdk.internal.user.UserManagerInterface
import com.talvario.sdk.types.TagStatusSummary
import com.talvario.sdk.types.TagSummary
import com.talvario.sdk.types.Vehicle
import com.talvario.sdk.util.BatteryOptimizationUtils
import com.talvario.sdk.util.DebugUtils
import com.talvario.sdk.util.PermissionUtils
import io.reactivex.Observer
import io.reactivex.Scheduler
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit

/**
 * Collaborators are passed in so they can be replaced; the companion get() builds the single
 * shared instance from SdkComponentImpl.
 */
class TagStatusManager(
    private val env: CoreEnv,
    private val tagDb: TagDb,
    private val vehicleDb: VehicleDb,
    private val userManager: UserManagerInterface,
    private val whitelistManager: TagWhitelistManager,
    private val scanLogger: TagScanLogger,
    private val muleManager: TagMuleManager
) {

    /**
     * Last status passed to setTagStatus; reset to null by clearConnectedTag. Read and written
     * only under the instance lock.
     */
    private var tagStatus: TagStatus? = null
    /**
     * Filled either by setTagStatus or once from TagDb by loadConnectedTagSummary; null means no
     * tag is connected.
     */
    private var connectedTag: TagStatusSummary? = null
    // mac address -> (elapsed realtime, wall-clock time) at which the tag was first seen
    private val firstSeenTimes = HashMap<String, Pair<Long, Long>>()
    private val lastConnectDelay: Long = -1L
    /**
     * Never reset, so after clearConnectedTag the summary stays null until setTagStatus runs again
     * instead of being reloaded from TagDb.
     */
    private var summaryLoaded = false
    /**
     * A PublishSubject, so an observer only receives registrations that complete after it
     * subscribes.
     */
    private val registerTagSubject = io.reactivex.subjects.PublishSubject.create<RegisterTagConnection>()

    init {
        // Only a warning; construction continues with the empty whitelist.
        if (this.isWhiteListEnabled && getTagWhitelist().isEmpty()) {
            CLog.w(TAG, "Whitelist is enabled but empty")
        }
        // Any user id of zero or below is treated as signed out and wipes the connected tag, all
        // stored tags and all vehicles.
        userManager.subscribe(object : OnNextObserver<Long>() {
            override fun onNext(userID: Long) {
                if (userID <= 0L) {
                    resetManager(this@TagStatusManager)
                }
            }
        })
    }

    private fun loadConnectedTagSummary() {
        // The check and the load happen under one lock, so two first callers cannot both read the
        // database.
        synchronized(this) {
            if (!summaryLoaded) {
                summaryLoaded = true
                // When TagDb has no connected tag, connectedTag stays null but summaryLoaded is
                // already true, so the database is not queried again.
                tagDb.connectedTag?.let {
                    connectedTag = TagStatusSummary(it)
                }
            }
        }
    }

    private fun hasNotOnPolicyDelay(): Boolean {
        // A negative not-on-policy delay switches off the TERTIARY_VEHICLE path, and
        // computeDelayReason falls back to NON_CONNECTABLE_VEHICLE.
        return env.internalConfiguration.tagConnectionDelayNotOnPolicy >= 0
    }

    fun forgetTag(mac: String) {
        tagDb.clearServerInstructions(mac)
    }

    /**
     * An advertised company id of 0 is replaced by the id stored for the MAC. A stored 0 or -1
     * means unknown and allows the connection, as does an empty allow list. For example,
     * advertised 0 with stored 5 passes against [5, 7] but is rejected against [7].
     */
    fun isOkToConnect(sensed: TagSensed): Boolean {
        var companyId = sensed.companyId
        if (companyId.toInt() == 0) {
            companyId = tagDb.getCompanyId(sensed.tagMacAddress)
            if (companyId.toInt() == 0 || companyId.toInt() == -1) {
                CLog.v(TAG, "isOkToConnect " + sensed.tagMacAddress + " companyId=" + companyId)
                return true
            }
        }
        val connectableTagCompanyIds = env.internalConfiguration.connectableTagCompanyIds

        if (connectableTagCompanyIds.isEmpty()) {
            return true
        } else {
            for (i in connectableTagCompanyIds) {
                if (companyId == i) {
                    CLog.d(TAG, "isOkToConnect match=" + companyId)
                    return true
                }
            }
            CLog.d(
                TAG,
                "isOkToConnect: no match, " + sensed.companyId + " mac=" + sensed.tagMacAddress
            )
            return false
        }
    }

    /**
     * Returns -1 when no first-seen time is stored, because getFirstSeenTime reports 0. Otherwise
     * it uses the elapsed-realtime clock: first seen at 10000 and now 25000 gives 15000.
     */
    fun elapsedSinceFirstSeen(macAddress: String): Long {
        val now = Clock.elapsedRealtime()
        val firstSeenTime = getFirstSeenTime(macAddress)
        return if (firstSeenTime <= 0L) -1L else now - firstSeenTime
    }

    fun getServerResponse(mac: String): TagConnectionResponse? {
        val serverResponse = tagDb.loadServerResponse(mac)
        CLog.v(TAG, "loadServerResponse $serverResponse")
        return serverResponse
    }

    /**
     * Does not trigger the lazy load, so it can return null for a persisted tag until isConnected,
     * getConnectedTagMacAddress or setTagStatus has run.
     */
    @Synchronized
    fun getConnectedTag(): TagStatusSummary? {
        return this.connectedTag
    }

    /**
     * Unlike getConnectedTag, this goes through loadConnectedTagSummary, so a tag persisted in an
     * earlier session is returned.
     */
    fun getConnectedTagMacAddress(): String? {
        synchronized(this) {
            loadConnectedTagSummary()
            val tagStatusSummary = this.connectedTag
            return if (tagStatusSummary == null) null else tagStatusSummary!!.tagMacAddress
        }
    }

    fun getConnectedTagSummary(): TagSummary? {
        return tagDb.connectedTag
    }

    @Synchronized
    fun getTagStatus(): TagStatus? {
        return this.tagStatus
    }

    fun getTagSummary(macAddress: String): TagSummary? {
        return tagDb.getTagSummary(macAddress)
    }

    fun getTagSummaryList(): List<TagSummary> {
        return tagDb.tagSummaryList
    }

    fun getTagWhitelist(): Set<String> {
        return whitelistManager.getTagWhitelist()
    }

    /**
     * Makes a blocking server request. It returns true when there is no network, and also when the
     * request fails. Only a successful lookup that misses a non-empty connectableTagCompanyIds
     * list returns false.
     */
    fun queryIfConnectable(macAddress: String): Boolean {
        if (!env.connectionManager.isNetworkAvailable) {
            return true
        } else {
            val companyIdTask: AppServerGetTagCompanyIdTask = createCompanyIdTask(env, macAddress)
            if (companyIdTask.makeRequest() === NetworkResultStatus.SUCCESS) {
                val companyId = (companyIdTask.response as TagCompanyIdResponse).tagCompanyId
                CLog.d(TAG, "queryIfConnectable received=$companyId mac=$macAddress")
                // Caches the fetched id so isOkToConnect can use it later without the network.
                tagDb.setCompanyId(macAddress, companyId)
                val connectableTagCompanyIds = env.internalConfiguration.connectableTagCompanyIds
                if (connectableTagCompanyIds.isEmpty()) {
                    return true
                } else {
                    val iterator = connectableTagCompanyIds.iterator()
                    while (iterator.hasNext()) {
                        // Each configured id is cast to Short and compared by value with the
                        // fetched id.
                        if (companyId == (iterator.next() as kotlin.Short)) {
                            CLog.i(TAG, "queryIfConnectable match=$companyId")
                            return true
                        }
                    }
                    CLog.i(
                        TAG,
                        "queryIfConnectable: no match, companyId=$companyId mac=$macAddress"
                    )
                    DebugUtils.toast(
                        env.context,
                        TAG,
                        "Not connecting to tag $macAddress ($companyId), not in $connectableTagCompanyIds",
                        false
                    )
                    return false
                }
            } else {
                // A negative stored id is rewritten to 0 so isOkToConnect treats it as unknown; a
                // positive id from an earlier lookup is kept.
                if (tagDb.getCompanyId(macAddress) < 0) {
                    CLog.w(
                        TAG,
                        "queryIfConnectable returnCode=" + companyIdTask.code + " mac=" + macAddress
                    )
                    tagDb.setCompanyId(macAddress, 0)
                }
            }
            return true
        }

    }

    /**
     * The result drives WorkManager. A missing stored request fails without retry, and a 4xx
     * answer clears the server state for the MAC and fails. Any other error returns Retry, which
     * follows the exponential backoff set in scheduleRegisterTagConnection.
     */
    fun registerTag(macAddress: String): ListenableWorker.Result {
        CLog.v(TAG, "registerTag: $macAddress")
        val request = tagDb.loadServerRequest(macAddress)
        if (request == null) {
            return ListenableWorker.Result.Failure()
        } else {
            val task = AppServerTagConnectionTask(env, request)
            val result = task.makeRequest()
            return if (task.isSuccess()) {
                CLog.i(TAG, "registerTag: saved server response")
                // The response is saved before it is published, so a subscriber that calls
                // getServerResponse sees the new value.
                tagDb.saveServerResponse(macAddress, true, task.response)
                registerTagSubject.onNext(
                    RegisterTagConnection(request, task.response)
                )
                ListenableWorker.Result.success()
            } else if (task.code in 400..499) {
                CLog.w(
                    TAG,
                    "registerTag: server rejected request $macAddress httpCode=" + task.code
                )
                tagDb.clearServerState(macAddress)
                ListenableWorker.Result.Failure()
            } else {
                CLog.d(TAG, "registerTag $macAddress error=$result")
                ListenableWorker.Result.Retry()
            }
        }
    }

    /**
     * True as soon as TagDb holds a connected tag, even before setTagStatus has been called in
     * this process.
     */
    val isConnected: Boolean
        get() {
            synchronized(this) {
                loadConnectedTagSummary()
                return this.connectedTag != null
            }
        }

    fun isInWhiteList(str: String): Boolean {
        return whitelistManager.isInWhiteList(str)
    }

    val isWhiteListEnabled: Boolean
        get() = whitelistManager.isWhiteListEnabled()

    fun setTagWhitelist(set: Set<String>) {
        whitelistManager.setTagWhitelist(set)
    }

    fun setWhiteListEnabled(z: Boolean) {
        whitelistManager.setWhiteListEnabled(z)
    }

    fun subscribeToRegisterTagConnections(
        observer: Observer<RegisterTagConnection>,
        scheduler: Scheduler
    ) {
        // The subscription handle is not kept, so the observer stays attached for the life of the
        // subject.
        registerTagSubject.observeOn(scheduler).subscribe(observer)
    }

    /**
     * With no stored entry, the next shouldDelayConnection sees a huge elapsed time, restarts the
     * window and so restarts each tag's delay.
     */
    fun clearFirstSeenTimes() {
        firstSeenTimes.clear()
    }

    /**
     * Fields are cleared under the lock; database and logger resets run afterwards, outside it.
     */
    fun clearConnectedTag() {
        synchronized(this) {
            this.connectedTag = null
            tagStatus = null
        }
        tagDb.clearConnectedTags()
        scanLogger.reset()
        CLog.v(TAG, "clearConnectedTag ")
    }

    /**
     * Returns the head of the server's missing-chunk list without removing it, so repeated calls
     * return the same chunk until the stored response changes.
     */
    fun getNextMissingChunk(mac: String): LogChunkDesc? {
        val serverResponse = tagDb.loadServerResponse(mac)
        if (serverResponse == null) {
            CLog.di(TAG, "getNextMissingChunk", "no existing server response")
            return null
        } else {
            if (serverResponse.getMissingLogChunks() == null || serverResponse.getMissingLogChunks().isEmpty()) {
                CLog.di(TAG, "getNextMissingChunk", "no missing chunks")
                return null
            } else {
                val next = serverResponse.getMissingLogChunks()[0]

                CLog.di(TAG, "getNextMissingChunk", "found missing chunk")
                CLog.v(TAG, "getNextMissingChunk: next chunk $next")
                return next
            }
        }
    }

    /**
     * Logs each MAC at most once per instance. It uses a smaller classification than
     * computeDelayReason, with no trip status, recording dates or background restriction.
     */
    fun logSensedTag(tag: TagSensed) {
        if (!this.loggedMacAddresses.contains(tag.tagMacAddress)) {
            this.loggedMacAddresses.add(tag.tagMacAddress)
            // The default when the whitelist is off and no vehicle is stored for the MAC.
            var decision = VehicleDelayReason.TERTIARY_VEHICLE
            if (this.isWhiteListEnabled) {
                decision = if (this.isInWhiteList(tag.tagMacAddress)) {
                    VehicleDelayReason.IN_WHITELIST
                } else {
                    VehicleDelayReason.NOT_IN_WHITELIST
                }
            } else {
                val vehicle = this.vehicleDb.getVehicle(tag.tagMacAddress)
                if (vehicle != null) {
                    decision = if (vehicle.primaryDriverShortUserId == this.userManager.userID) {
                        VehicleDelayReason.PRIMARY_DRIVER
                    } else {
                        VehicleDelayReason.SECONDARY_DRIVER
                    }
                }
            }
            // Only tags with no vehicle or outside an enabled whitelist are marked muleable.
            val isMuleable =
                decision == VehicleDelayReason.TERTIARY_VEHICLE || decision == VehicleDelayReason.NOT_IN_WHITELIST
            this.scanLogger.logMuleableTags(tag, isMuleable)
        }
    }

    /**
     * Never cleared here, so it grows by one entry per distinct MAC seen.
     */
    private val loggedMacAddresses = HashSet<String>()
    /**
     * Holds the last elapsed value written to the decision log, so elapsed is only appended after
     * it moves by more than 10 seconds.
     */
    private var lastElapsedLog: Long = 0

    private fun createCompanyIdTask(
        env: CoreEnv,
        macAddress: String
    ): AppServerGetTagCompanyIdTask {
        return AppServerGetTagCompanyIdTask(env, macAddress)
    }

    /**
     * Trip status is checked first, then the whitelist, then the stored vehicle's dates and
     * driver; if none applies, the base reason stands. For example, a whitelisted, non-recording
     * tag on a background-restricted device goes from IN_WHITELIST to BACKGROUND_RESTRICTED, which
     * getDelayFor maps to -1.
     */
    private fun computeDelayReason(tag: TagSensed): DelayDecision {
        // The base reason for tags with no vehicle: tertiary when a not-on-policy delay is
        // configured and the company is accepted, otherwise non-connectable.
        var delayReason = if (hasNotOnPolicyDelay() && isCompanyConnectable(tag.companyId)) {
            VehicleDelayReason.TERTIARY_VEHICLE
        } else {
            VehicleDelayReason.NON_CONNECTABLE_VEHICLE
        }

        val vehicle = vehicleDb.getVehicle(tag.tagMacAddress)
        if (tag.status === TagSensedTripStatus.RECORDING_NOT_THIS_TAG) {
            delayReason = VehicleDelayReason.ACTIVE_TRIP_NOT_THIS_TAG
        } else if (tag.status === TagSensedTripStatus.RECORDING) {
            delayReason = VehicleDelayReason.ACTIVE_TRIP
        } else if (isWhiteListEnabled) {
            delayReason = if (isInWhiteList(tag.tagMacAddress)) {
                VehicleDelayReason.IN_WHITELIST
            } else {
                VehicleDelayReason.NOT_IN_WHITELIST
            }
        } else if (vehicle != null) {
            val currentDate = Date()
            // A null start or expiration date is open-ended, and both bounds are inclusive: a time
            // equal to either date still counts as within range.
            delayReason = if (vehicle.startRecordingDate == null || currentDate.time >= vehicle.startRecordingDate.time) {
                if (vehicle.expirationDate == null || currentDate.time <= vehicle.expirationDate.time) {
                    if (vehicle.primaryDriverShortUserId == userManager.userID) {
                        VehicleDelayReason.PRIMARY_DRIVER
                    } else {
                        VehicleDelayReason.SECONDARY_DRIVER
                    }
                } else {
                    VehicleDelayReason.AFTER_EXPIRATION_DATE
                }
            } else {
                VehicleDelayReason.BEFORE_START_RECORDING_DATE
            }
        }
        // Only reasons that would lead to a connection are overridden; trip and rejection reasons
        // keep their value.
        if (isBackgroundRestricted() && (delayReason === VehicleDelayReason.IN_WHITELIST || delayReason === VehicleDelayReason.PRIMARY_DRIVER || delayReason === VehicleDelayReason.SECONDARY_DRIVER || delayReason === VehicleDelayReason.TERTIARY_VEHICLE)) {
            delayReason = VehicleDelayReason.BACKGROUND_RESTRICTED
        }
        return DelayDecision(getDelayFor(delayReason), vehicle, delayReason)
    }

    fun setCompanyId(str: String, s: Short) {
        CLog.v(TAG, "setCompanyId $str companyId=$s")
        tagDb.setCompanyId(str, s)
    }

    /**
     * Returns the elapsed-realtime half of the stored pair, or 0 when the MAC has no entry.
     */
    private fun getFirstSeenTime(str: String): Long {
        val seenTimes = firstSeenTimes[str]
        if (seenTimes != null) {
            return seenTimes.first as Long
        }
        CLog.v(TAG, "getFirstSeenTime: firstSeenTime not found")
        return 0L
    }

    /**
     * delayMs is -1 when the tag must not be connected; the vehicle is null when VehicleDb has
     * none for the MAC.
     */
    class DelayDecision(
        val delayMs: Long,
        val vehicle: Vehicle?,
        val reason: VehicleDelayReason
    )

    /**
     * A stored company id listed in configuration.getTagCompanyIds resumes at once. Otherwise a
     * non-recording sighting is simulated, and only primary, secondary or whitelisted results
     * resume, so a tertiary vehicle does not.
     */
    fun canResumeConnection(str: String): Boolean {
        val companyId = tagDb.getCompanyId(str)
        for (tagCompanyId in env.configuration.getTagCompanyIds()) {
            if (companyId == tagCompanyId) {
                CLog.di(TAG, "canResumeConnection", "mac= $str companyId=$companyId")
                return true
            }
        }
        val nextConnectDecision = computeDelayReason(
            TagSensed(
                str, 0, companyId, TagSensedTripStatus.NOT_RECORDING
            )
        )

        if (nextConnectDecision.reason === VehicleDelayReason.PRIMARY_DRIVER || nextConnectDecision.reason === VehicleDelayReason.SECONDARY_DRIVER || nextConnectDecision.reason === VehicleDelayReason.IN_WHITELIST) {
            return true
        }
        CLog.di(TAG, "canResumeConnection", "status=" + nextConnectDecision.reason)
        return false
    }

    /**
     * The in-memory connected tag is cleared before the tag and vehicle tables.
     */
    private fun resetState() {
        clearConnectedTag()
        tagDb.clearAllTags()
        vehicleDb.clearVehicles()
    }

    /**
     * Whitelisted tags and active trips get 0, which means connect now. Primary, secondary and
     * tertiary reasons get their configured delays. Any other reason, such as
     * ACTIVE_TRIP_NOT_THIS_TAG, gets -1, which means do not connect.
     */
    private fun getDelayFor(delayReason: VehicleDelayReason): Long {
        if (delayReason !== VehicleDelayReason.IN_WHITELIST && delayReason !== VehicleDelayReason.ACTIVE_TRIP) {
            return if (delayReason === VehicleDelayReason.PRIMARY_DRIVER) {
                env.internalConfiguration.tagConnectionDelayPrimaryDriver
            } else if (delayReason === VehicleDelayReason.SECONDARY_DRIVER) {
                env.internalConfiguration.tagConnectionDelaySecondaryDriver
            } else if (delayReason === VehicleDelayReason.TERTIARY_VEHICLE) {
                env.internalConfiguration.tagConnectionDelayNotOnPolicy
            } else -1L
        }
        return 0L
    }

    /**
     * Returns the wall-clock half of the pair written by storeFirstSeen, or 0 when absent; it only
     * changes when shouldDelayConnection restarts a window.
     */
    fun getLastSeenTime(str: String): Long {
        val seenTimes = firstSeenTimes[str]
        return if (seenTimes != null) {
            seenTimes.second as Long
        } else 0L
    }

    fun shouldDelayConnection(sensed: TagSensed): TagConnectionDecision {
        val delayResetTime = env.internalConfiguration.tagConnectionDelayResetMillis
        val decision = computeDelayReason(sensed)
        var delay = decision.delayMs

        // The UNKNOWN sentinel lets the result report whether the mule manager returned a
        // different reason.
        val muleReason: MuleDelayReason = MuleDelayReason.UNKNOWN
        var muleDecision = MuleConnectionDecision(-1, muleReason)
        // The mule manager is only consulted for non-recording tags whose reason would otherwise
        // block the connection.
        if (sensed.status === TagSensedTripStatus.NOT_RECORDING) {
            when (decision.reason) {
                VehicleDelayReason.BACKGROUND_RESTRICTED,
                VehicleDelayReason.NON_CONNECTABLE_VEHICLE,
                VehicleDelayReason.NOT_IN_WHITELIST -> {
                    val bgRestricted =
                        decision.reason === VehicleDelayReason.BACKGROUND_RESTRICTED
                    muleDecision = muleManager.getMuleConnectionDecision(
                        sensed.tagMacAddress,
                        bgRestricted
                    )
                    // A negative mule delay leaves the -1 from getDelayFor, so the tag is still
                    // not connected.
                    if (muleDecision.targetDelayMs >= 0) {
                        delay = muleDecision.targetDelayMs
                    }
                }

                else -> Unit
            }
        }


        val log = describeDecision(sensed.tagMacAddress, decision.reason, decision.vehicle)
        val newDelay = addIssueDelay(delay, log)

        val now = Clock.elapsedRealtime()
        val wallClockNow = Clock.now()

        val hasCapability = newDelay >= 0
        // When the tag will not be connected, firstSeen is -1 and elapsed is only meaningful in
        // the other branches.
        val firstSeen = if (hasCapability) getFirstSeenTime(sensed.tagMacAddress) else -1L

        var delayStatus = DelayStatus.DELAY_CONNECTION
        val elapsed = now - firstSeen

        if (!hasCapability) {
            CLog.v(TAG, "shouldDelayConnection: not connecting")
            delayStatus = DelayStatus.DO_NOT_CONNECT
        } else if (newDelay == 0L) {
            // Even an immediate connection refreshes a stale first-seen time, so
            // elapsedSinceFirstSeen and getLastSeenTime stay current.
            if (elapsed > delayResetTime) {
                storeFirstSeen(sensed.tagMacAddress, now, wallClockNow)
            }
            delayStatus = DelayStatus.CONNECT_NOW
        } else {
            CLog.v(TAG,
                "shouldDelayConnection: now=$now firstSeenTime=$firstSeen" +
                        " elapsed=$elapsed delayResetTime=$delayResetTime delay=$newDelay")
            // With a reset time of 60000 and a delay of 20000, the first sighting stores now and
            // delays. A sighting 10000 later continues, and one 25000 later connects. A gap over
            // 60000 restarts the window, so a delay at or above the reset time never reaches the
            // connect branch.
            if (elapsed > delayResetTime) {
                CLog.v(TAG, "shouldDelayConnection: set firstSeenTime=$now for ${sensed.tagMacAddress}")
                storeFirstSeen(sensed.tagMacAddress, now, wallClockNow)
                log.append("SettingFirstSeenTime ")
            } else if (elapsed >= newDelay) {
                CLog.v(TAG, "shouldDelayConnection: time to connect $elapsed>=$newDelay")
                delayStatus = DelayStatus.CONNECT_NOW
                log.append("FinishedDelay ")
            } else {
                log.append("ContinuingDelay ")
            }
            // Appends elapsed only when it has moved more than 10 seconds from the last logged
            // value.
            if (Math.abs(elapsed - lastElapsedLog) > TimeUnit.SECONDS.toMillis(10)) {
                lastElapsedLog = elapsed
                log.append("elapsed=").append(elapsed).append(" ")
            }
        }

        CLog.di(TAG, "shouldDelayConnection", "$log" + "delay=$newDelay")
        // The third argument is true only when the mule manager was consulted and returned a
        // reason other than the UNKNOWN sentinel.
        val result = TagConnectionDecision(
            newDelay, delayStatus,
            muleDecision.reason !== muleReason,
            elapsedSinceFirstSeen(sensed.tagMacAddress),
            getLastSeenTime(sensed.tagMacAddress),
            decision.reason,
            resolveMuleReason(delayStatus, muleDecision.reason, decision.reason)
        )
        scanLogger.log(sensed, result)
        return result
    }

    /**
     * A non-negative delay is raised to at least the configured issue delay when there is low
     * battery, no location, standby or power save. For example, 0 with a configured 300000 becomes
     * 300000, so even a whitelisted tag waits. A negative delay is returned unchanged.
     */
    private fun addIssueDelay(delayMs: Long, log: StringBuilder): Long {
        if (delayMs >= 0) {
            val batteryOkay =
                SdkComponentImpl.instance.batteryMonitor
                    .isBatteryOkToRecordDrive(true)
            val locationEnabled = PermissionUtils.isLocationEnabled(this.env.context)
            val inStandby = SdkComponentImpl.instance.standbyModeManager.isInStandby
            val inPowerSave = BatteryOptimizationUtils.isInPowerSave(this.env.context)

            var newDelayMs = delayMs
            if (!batteryOkay || !locationEnabled || inStandby || inPowerSave) {
                newDelayMs = Math.max(
                    env.internalConfiguration.tagConnectionDelayLowBatteryOrNoLocation,
                    newDelayMs
                )
            }

            // The issue list is written even when empty, as "issues=[] ".
            log.append("issues=[")
            if (!batteryOkay) log.append(" BATTERY ")
            if (!locationEnabled) log.append(" LOCATION ")
            if (inStandby) log.append(" STANDBY ")
            if (inPowerSave) log.append(" POWERSAVE ")
            log.append("] ")
            return newDelayMs
        }
        return delayMs
    }

    /**
     * Starts the decision log that later steps append to; a missing vehicle is shown as
     * shortVehicleId=-1.
     */
    private fun describeDecision(
        mac: String,
        reason: VehicleDelayReason,
        vehicle: Vehicle?
    ): StringBuilder {
        val shortVehicleId = vehicle?.shortVehicleId ?: -1
        return StringBuilder()
            .append(mac)
            .append(" ")
            .append(reason)
            .append(" shortVehicleId=")
            .append(shortVehicleId)
            .append(" ")
    }

    private fun resolveMuleReason(
        status: DelayStatus, muleReason: MuleDelayReason, reason: VehicleDelayReason
    ): MuleDelayReason {
        // When the mule manager asked for a delay but the final status is CONNECT_NOW, the reason
        // becomes NO_DELAY_BG or NO_DELAY_STD, depending on background restriction.
        return if (status === DelayStatus.CONNECT_NOW && muleReason === MuleDelayReason.DELAY) {
            if (reason == VehicleDelayReason.BACKGROUND_RESTRICTED) {
                MuleDelayReason.NO_DELAY_BG
            } else {
                MuleDelayReason.NO_DELAY_STD
            }
        } else muleReason
    }

    private fun storeFirstSeen(mac: String, firstSeenTime: Long, firstSeenWallClockTime: Long) {
        firstSeenTimes[mac] = Pair(firstSeenTime, firstSeenWallClockTime)
    }

    private fun isBackgroundRestricted(): Boolean {
        val isBgRestricted = BatteryOptimizationUtils.isBackgroundRestricted(env.context)
        // A null answer from the utility counts as not restricted.
        return isBgRestricted != null && isBgRestricted
    }

    fun storeLogChunk(str: String, logChunkDesc: LogChunkDesc) {
        tagDb.recordPulledMissingChunk(str, logChunkDesc)
    }

    /**
     * The request is saved first because the worker receives only the MAC and loads whatever
     * request TagDb holds for it when it runs. The unique name per MAC with REPLACE means a new
     * schedule for the same MAC replaces pending work.
     */
    fun scheduleRegisterTagConnection(tagConnectionRequest: TagConnectionRequest) {
        tagDb.saveServerRequest(tagConnectionRequest)
        val inputData = Data.Builder().putAll(mapOf(
            RegisterTagConnectionWorker.TAG_MAC_ADDRESS_KEY to tagConnectionRequest.tagMacAddress
        )).build()
        Data.toByteArrayInternalV1(inputData)
        val workManager = WorkManagerImpl.getInstance(env.context)
        // The job runs only with a connected network; Retry results from registerTag back off
        // exponentially, starting at 30 seconds.
        val workRequest = OneTimeWorkRequest.Builder(RegisterTagConnectionWorker::class.java)
            .setConstraints(
                Constraints(
                    NetworkType.CONNECTED, false, false, false, false, -1L, -1L,
                    LinkedHashSet<Constraints.ContentUriTrigger>().toSet()
                )
            )
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
            .addTag(RegisterTagConnectionWorker::class.java.canonicalName!!)
            .setInputData(inputData)
            .build()
        workManager.enqueueUniqueWork(
            "register_tag_connection_" + tagConnectionRequest.tagMacAddress,
            ExistingWorkPolicy.REPLACE,
            workRequest
        )
        CLog.v(TAG, "scheduleRegisterTagConnection: RTCWorker scheduled")
    }

    /**
     * A company id of 0 is treated as unknown and accepted, as is every id when the configured
     * list is empty; for example, id 3 is accepted with [] or [3], but not with [4].
     */
    private fun isCompanyConnectable(companyId: Short): Boolean {
        val tagCompanyIds: List<Short> = env.configuration.getTagCompanyIds()
        return companyId.toInt() == 0 || tagCompanyIds.isEmpty() || env.configuration.getTagCompanyIds()
            .contains(companyId)
    }

    /**
     * Memory is updated under the lock first, then the connection is recorded in TagDb with the
     * current wall-clock time.
     */
    fun setTagStatus(tagStatus: TagStatus) {
        synchronized(this) {
            this.connectedTag = TagStatusSummary(tagStatus)
            this.tagStatus = tagStatus
        }
        tagDb.recordTagConnection(
            tagStatus, Clock.now()
        )
    }

    /**
     * Reads the MAC from its input data at construction and passes it to the shared manager's
     * registerTag.
     */
    class RegisterTagConnectionWorker(
        context: Context,
        workerParams: WorkerParameters
    ) : Worker(context, workerParams) {
        private val tagMacAddress: String?

        init {
            tagMacAddress = workerParams.inputData.getString(TAG_MAC_ADDRESS_KEY)
        }

        override fun doWork(): ListenableWorker.Result {
            // Returns Failure rather than Retry, so WorkManager does not run this job again.
            if (!Sdk.isInitialized()) {
                Log.w(TAG, "SDK is not initialized")
                return ListenableWorker.Result.Failure()
            }

            CLog.v(TAG, "Running Worker $tagMacAddress")
            val tagStatusManager = get(applicationContext)
            val tagMacAddress = tagMacAddress
            return if (tagMacAddress == null) {
                CLog.e(
                    TAG,
                    "RegisterTagConnectionWorker is missing a tag mac address parameter"
                )
                ListenableWorker.Result.Failure()
            } else {
                tagStatusManager.registerTag(tagMacAddress)
            }
        }

        companion object {
            const val TAG_MAC_ADDRESS_KEY = "TAG_MAC_ADDRESS"
        }
    }

    companion object {
        private const val TAG = "TagStatusManager"
        /**
         * Read and written only inside the synchronized get() methods.
         */
        private var instance: TagStatusManager? = null

        @JvmStatic
        fun resetManager(manager: TagStatusManager) {
            manager.resetState()
        }

        @JvmStatic
        @Synchronized
        @Deprecated("")
        fun get(env: CoreEnv): TagStatusManager {
            return TagStatusManager.get()
        }

        @JvmStatic
        @Synchronized
        @Deprecated("use variant with no parameters")
        fun get(context: Context?): TagStatusManager {
            return get()
        }

        /**
         * Throws when the SDK is not initialized; otherwise it creates the instance on the first
         * call and returns the same instance afterwards.
         */
        @JvmStatic
        @Synchronized
        fun get(): TagStatusManager {
            Sdk.throwIfNotInitialized()
            if (instance == null) {
                Sdk.throwIfNotInitialized()
                val appContext = SdkComponentImpl.instance.appContext
                val env = DefaultCoreEnv(appContext)
                instance = TagStatusManager(
                    env,
                    TagDb.get(env.context),
                    VehicleDb.get(env.context),
                    SdkComponentImpl.instance.userManager,
                    SdkComponentImpl.instance.tagWhitelistManager,
                    SdkComponentImpl.instance.tagScanLogger,
                    SdkComponentImpl.instance.tagMuleManager
                )
            }
            return instance!!
        }
    }
}
