/*
 * Keeps one posted notification and a foreground-service state machine in step with each other.
 * Callers request a notification, a start or a stop under a lock, and each request replaces the
 * immutable State. The observable delegate then hands the old and new State to update, which picks
 * at most one action: calling startForeground, calling stopForeground, posting the notification or
 * cancelling it. Each action writes State again, and that write goes through the same delegate, so
 * update runs once more on the follow-up transition. Logging reports only the State fields that
 * changed.
 */
package com.talvario.mobilesdk.fgs.internal.notification

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import com.talvario.mobilesdk.drivedetector.logger.tminternal.logger
import com.talvario.mobilesdk.drivedetector.util.tminternal.buildversion.BuildVersion
import com.talvario.mobilesdk.drivedetector.util.tminternal.delegates.threadSafeObservable
import com.talvario.mobilesdk.fgs.internal.FgsTypeGetter
import com.talvario.mobilesdk.fgs.internal.notification.InternalNotificationManagerImpl.State.FgsState
import com.talvario.mobilesdk.fgs.tminternal.CmtFgs
import com.talvario.mobilesdk.fgs.tminternal.notification.CmtNotificationManager
import androidx.core.app.NotificationCompat.Builder
import java.util.Locale
import kotlin.properties.Delegates

/**
 * Owns the only State value, and all changes to the notification and to the foreground status go
 * through it.
 */
internal class InternalNotificationManagerImpl(
    private val context: Context,
    private val internalNotificationConfigurationFactory: InternalNotificationConfigurationFactory,
    private val notificationBuilderFactory: NotificationBuilderFactory,
    private val buildVersion: BuildVersion,
    private val fgsTypeGetter: FgsTypeGetter,
    private val notificationManager: NotificationManager,
    private val config: CmtFgs.Configuration
) : InternalNotificationManager {

    private val log = logger("FGS.InternalCmtNotificationManager")

    // region state
    private var state: State by Delegates.threadSafeObservable(
        State(
            requestedNotification = null,
            currentNotification = null,
            fgsState = FgsState.Stopped
        )
    ) { _, old, new ->
        update(old, new)
    }

    /**
     * The three public request methods hold this monitor while they read and replace State, so a
     * read-then-write such as the Started check cannot interleave with another request.
     */
    private val lock = object {}

    /**
     * The service branches are checked before the notification branch, so a single transition
     * never both starts or stops the service and posts or cancels.
     */
    private fun update(old: State, new: State) {
        val transition = old to new
        val changes = transition.asCallSite()
        if (changes.isNotEmpty()) {
            log.i("Updating state", changes)
        }

        when {
            // RequestedStop counts as stopped here, so a start requested right after a stop
            // request still calls startForeground.
            showsStoppedService(old.fgsState) &&
                    new.fgsState is FgsState.RequestedStart ->
                startForegroundService(new, new.fgsState)

            old.fgsState is FgsState.Started &&
                    new.fgsState is FgsState.RequestedStop ->
                stopForegroundService(new, new.fgsState)

            // Reached only when no service transition matched. Cancellation is tested first, so a
            // removed notification is never posted.
            old.currentNotification != new.requestedNotification ->
                when {
                    causesCancellation(transition) -> cancelNotification()
                    causesNotification(transition) -> notify(new)
                }
        }
    }
    // endregion

    // region notification lifecycle
    private fun causesNotification(transition: Pair<State, State>): Boolean {
        // Only the new State matters for posting; the old one is ignored.
        val (_, new) = transition
        val isFsgRunning = new.fgsState is FgsState.Started
        val isUnbound = new.requestedNotification?.lifecycle ==
                CmtNotificationManager.Notification.Lifecycle.Unbound
        return when {
            isFsgRunning -> true
            // A ForegroundService-lifecycle notification requested while the service is not
            // running stays only in requestedNotification. startForegroundService picks it up
            // later.
            isUnbound -> true
            else -> false
        }
    }

    private fun causesCancellation(transition: Pair<State, State>): Boolean {
        val (old, new) = transition
        // A null request means the caller cleared the notification.
        val isRemoving = new.requestedNotification == null
        val wasUnbound = old.currentNotification?.lifecycle ==
                CmtNotificationManager.Notification.Lifecycle.Unbound
        // Covers an Unbound notification being replaced by one tied to a service that is currently
        // stopped.
        val isStoppingFgs = new.requestedNotification?.lifecycle ==
                CmtNotificationManager.Notification.Lifecycle.ForegroundService &&
                new.fgsState is FgsState.Stopped

        // an unbound notification being replaced by one bound to a stopped service is removed
        return when {
            isRemoving -> true
            wasUnbound && isStoppingFgs -> true
            else -> false
        }
    }
    // endregion

    // region notification actions
    private fun notify(new: State) {
        // Logs the full new State, not the diff.
        log.i("Requested new notification", new.asCallSite())
        val resolved = new.requestedNotification ?: config.defaultNotification
        notifyWithNotificationManager(resolved)
        // Records what is now shown, so the follow-up update sees current equal to requested and
        // does nothing more.
        state = state.copy(currentNotification = resolved)
    }

    private fun notifyWithNotificationManager(cmtNotification: CmtNotificationManager.Notification) {
        // The id used for posting comes from the created configuration, not from
        // config.notificationId.
        val config = internalNotificationConfigurationFactory.create(cmtNotification)
        notificationManager.notify(
            config.id,
            toNotification(config)
        )
    }

    private fun cancelNotification() {
        // Cancellation always targets the configured notificationId, whatever notification is
        // current.
        val toClose = this.config.notificationId
        // Only active notifications are cancelled, so a cancel when nothing is shown makes no
        // call.
        val exists = notificationManager.activeNotifications.any { it.id == toClose }
        if (exists) {
            log.i("Cancelling existing notification")
            notificationManager.cancel(toClose)
        }
    }
    // endregion

    // region notification actions (fgs related)
    private fun startForegroundService(new: State, fgsState: FgsState.RequestedStart) {
        // With no requested notification the service starts with the configured default, because
        // startForeground needs a notification.
        val notification = new.requestedNotification ?: config.defaultNotification
        startForeground(fgsState.service, notification)
        // The state moves to Started only after the startForeground call returns, so an exception
        // leaves the state at RequestedStart.
        state = state.copy(
            currentNotification = notification,
            fgsState = FgsState.Started(service = fgsState.service)
        )
    }

    private fun startForeground(
        service: Service,
        cmtNotification: CmtNotificationManager.Notification
    ) {
        log.i("Calling startForeground", cmtNotification.asCallSite())
        val config = internalNotificationConfigurationFactory.create(cmtNotification)
        // Uses the three-argument overload, which also passes the service types that fgsTypeGetter
        // reports for this service.
        service.startForeground(
            /* id = */
            config.id,
            /* notification = */
            toNotification(config),
            /* foregroundServiceType = */
            fgsTypeGetter.getFgsTypes(service)
        )
    }

    private fun stopForegroundService(new: State, fgsState: FgsState.RequestedStop) {
        // Only a notification tied to the service lifecycle is removed. An Unbound one is detached
        // and stays visible after the service stops.
        val shouldRemove =
            new.currentNotification?.lifecycle == CmtNotificationManager.Notification.Lifecycle.ForegroundService
        val removalBehavior =
            if (shouldRemove) Service.STOP_FOREGROUND_REMOVE else Service.STOP_FOREGROUND_DETACH
        log.i(
            "Stopping foreground service",
            mapOf(
                "notificationBehavior" to when (removalBehavior) {
                    Service.STOP_FOREGROUND_REMOVE -> "remove"
                    Service.STOP_FOREGROUND_DETACH -> "keep"
                    else -> "?"
                }
            )
        )
        fgsState.service.stopForeground(removalBehavior)
        // A removed notification is cleared from currentNotification, so a later request for it
        // counts as a change and is posted again.
        state = state.copy(
            currentNotification = if (shouldRemove) null else new.currentNotification,
            fgsState = FgsState.Stopped
        )
    }
    // endregion

    private fun toNotification(
        config: InternalNotificationConfiguration
    ): Notification = notificationBuilderFactory
        .createBuilder(config)
        .build()

    /**
     * True for Stopped and RequestedStop, false for RequestedStart and Started.
     */
    private fun showsStoppedService(fgsState: FgsState): Boolean =
        fgsState is FgsState.Stopped || fgsState is FgsState.RequestedStop

    // region FGS event handlers
    override fun requestStartForeground(service: Service) {
        synchronized(lock) {
            // Ignores repeated start requests while started, so startForeground is not called
            // twice for one run.
            if (state.fgsState is FgsState.Started) return
            state = state.copy(
                fgsState = FgsState.RequestedStart(service)
            )
        }
    }

    override fun requestStopForeground(service: Service) {
        // No guard here. A stop request while already Stopped matches no service branch and only
        // sets RequestedStop.
        synchronized(lock) {
            state = state.copy(
                fgsState = FgsState.RequestedStop(service)
            )
        }
    }
    // endregion

    override fun setNotification(cmtNotification: CmtNotificationManager.Notification?) {
        // Storing the request alone starts the decision in update; nothing is posted directly
        // here.
        synchronized(lock) {
            state = state.copy(requestedNotification = cmtNotification)
        }
    }

    // region call site description
    private fun CmtNotificationManager.Notification.asCallSite(): Map<String, String> =
        this.extender.extend(Builder(context, ""))
            .build()
            .let { notification ->
                mapOf(
                    "lifecycle" to lifecycle.toString(),
                    "title" to (notification.extras.getString(Notification.EXTRA_TITLE) ?: ""),
                    "text" to (notification.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString()
                        ?: ""),
                    "subtext" to (notification.extras.getCharSequence(Notification.EXTRA_SUB_TEXT)
                        ?.toString() ?: ""),
                    "ticker" to (notification.tickerText?.toString() ?: ""),
                )
            }

    /**
     * Prefixes and capitalises each key, for example "title" with prefix "requestedNotification"
     * becomes "requestedNotificationTitle". A null notification contributes no keys.
     */
    private fun CmtNotificationManager.Notification?.asCallSite(prefix: String): Map<String, String> =
        when (this) {
            null -> emptyMap()
            else -> this.asCallSite().mapKeys { (key, _) ->
                prefix + key.replaceFirstChar {
                    if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString()
                }
            }
        }

    /**
     * Merges service, requested and current entries into one map. The prefixes keep the two
     * notifications' keys apart.
     */
    private fun State.asCallSite(): Map<String, String> =
        this.fgsState.asCallSite() +
                this.requestedNotification.asCallSite("requestedNotification") +
                this.currentNotification.asCallSite("currentNotification")

    private fun FgsState.asCallSite(): Map<String, String> = mapOf(
        "fgsState" to when (this) {
            is FgsState.RequestedStart -> "RequestedStart"
            is FgsState.RequestedStop -> "RequestedStop"
            is FgsState.Started -> "Started"
            is FgsState.Stopped -> "Stopped"
        }
    )

    // describes only the entries that differ between the old and the new state
    private fun Pair<State, State>.asCallSite(): Map<String, String> {
        // For a start request, the fgsState entry turns into "fgsState" ->
        // "Stopped->RequestedStart". A key present on only one side shows NONE on the missing
        // side.
        val oldCallSite = first.asCallSite()
        val newCallSite = second.asCallSite()
        return (newCallSite.keys + oldCallSite.keys)
            .map { key -> Triple(key, oldCallSite[key], newCallSite[key]) }
            .filter { (_, old, new) -> old != new }
            .associate { (key, old, new) ->
                key to "${old ?: "NONE"}->${new ?: "NONE"}"
            }
    }
    // endregion

    // region state model
    data class State(
        val requestedNotification: CmtNotificationManager.Notification?,
        val currentNotification: CmtNotificationManager.Notification?,
        val fgsState: FgsState
    ) {
        /**
         * Each state except Stopped carries the Service, so the start and stop calls act on the
         * instance that made the request.
         */
        sealed class FgsState {
            data class RequestedStart(
                val service: Service
            ) : FgsState()

            data class Started(
                val service: Service
            ) : FgsState()

            data class RequestedStop(
                val service: Service
            ) : FgsState()

            data object Stopped : FgsState()
        }
    }
    // endregion
}
