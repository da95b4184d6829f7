/*
 * Receives Firebase push messages and either hands them to a remote-action dispatcher or turns
 * them into a posted notification. onMessageReceived first asks processCmtActionFromMessage
 * whether the message maps to an action the dispatcher accepts. Only when that returns false does
 * it build a PushMessage with the device and user IDs and pass it to onCmtMessageReceived. That
 * method lets the subclass rewrite the target view, picks a notification id, records a received
 * event through the same dispatcher, and posts through the subclass's NotificationHelper.
 */
package com.talvario.sdk

import android.content.Context
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * Subclasses supply the NotificationHelper and may override getTargetView, while the message
 * handling flow itself stays fixed here.
 */
abstract class PushMessageIntentService : FirebaseMessagingService() {

    /**
     * Built on first use, which happens only inside the message callbacks, so applicationContext
     * is read once the service is running; action handling and event recording share this one
     * dispatcher.
     */
    private val remoteActionDispatcher: RemoteActionDispatcher by lazy {
        RemoteActionDispatcher.get(DefaultCoreEnv(applicationContext))
    }

    abstract fun getNotificationHelper(context: Context): NotificationHelper

    /**
     * This method should be overridden if a service wants to change the target view URL.
     *
     * @param messageTargetView The target view URL found in the push notification message.
     * @return By default returns the target view URL as-is from the push notification message.
     */
    open fun getTargetView(messageTargetView: String?): String? {
        return messageTargetView
    }

    /**
     * This method should not be overridden.
     */
    fun onCmtMessageReceived(pushMessage: PushMessage, data: Map<String, String>?, collapseKey: String?) {
        // Copy carrying the possibly rewritten target view; noteId is then set on this copy,
        // leaving the caller's pushMessage untouched.
        var finalMsg = pushMessage.copy(
            targetView = getTargetView(pushMessage.targetView) // Give the service a chance to change target view
        )


        CLog.v(TAG, "targetView=" + finalMsg.targetView + " targetUrl=" + finalMsg.targetUrl + " customText=" + finalMsg.customText)

        // Branches are tried in order, so the collapse key wins over the target view: collapse key
        // NEW_RESULTS with target view ACHIEVEMENTS gets 45015, not 45016. Any case that matches
        // no branch keeps whatever noteId the message already had.
        when {
            PUSH_MESSAGE_NEW_FRIEND_REQUEST == collapseKey -> {
                finalMsg.noteId = 45012
            }
            PUSH_MESSAGE_NEW_FRIENDS == collapseKey -> {
                finalMsg.noteId = 45014
            }
            PUSH_MESSAGE_NEW_RESULTS == collapseKey -> {
                finalMsg.noteId = 45015
                //enqueue workmanager job to download results
                FetchNewResultsWorker.scheduleWork(this)
            }
            finalMsg.targetView == "ACHIEVEMENTS" -> {
                finalMsg.noteId = 45016
            }
            // Reached only when no collapse key branch matched; a null target view is accepted
            // only with custom text, and with neither, nothing is recorded or posted.
            finalMsg.targetView == null -> {
                if (finalMsg.customText == null) {
                    CLog.w(TAG, "Received a push with content that this app does not know how to handle:" + "targetView=" + finalMsg.targetView
                        + " targetUrl=" + finalMsg.targetUrl
                        + " customText=" + finalMsg.customText)
                    // Invalid targetURL and/or customText - bail out of this method
                    return
                }
            }
        }

        CLog.v(TAG, "msg=$finalMsg")

        remoteActionDispatcher.processAction(RemoteAction.make("record_notification_received_event", data))

        // Generate the notification with this PushMessage object
        getNotificationHelper(this).postNotification(finalMsg, null)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        CLog.i(TAG, "Received new push notification message: collapse key: " + message.collapseKey + ", data: " + message.data)

        // Messages the dispatcher handles stop here, and because getRemoteAction falls back to the
        // collapse key, a collapse key the dispatcher accepts never produces a notification.
        if (processCmtActionFromMessage(message)) return

        val env = DefaultCoreEnv(applicationContext)
        val pushMsg = PushMessage.newInstance(message, env.configuration.deviceID, env.userManager.userID)

        if (pushMsg != null) {
            message.data.forEach {
                CLog.v(TAG, it.key+" -> "+it.value)
            }

            onCmtMessageReceived(pushMsg, message.data, message.collapseKey)
        } else {
            // The message is something we weren't expecting
            CLog.w(TAG, "unexpected message: collapseKey=" + message.collapseKey
                + " targetView=" + pushMsg?.targetView
                + "customText=" + pushMsg?.customText
                + " message=" + message
            )
        }
    }

    companion object {

        const val TAG = "PushMessageIntentService"
        const val DATA_KEY = "cmt_command"
        const val COMMAND_NAME_KEY = "name"
        const val PUSH_MESSAGE_NEW_FRIEND_REQUEST = "NEW_FRIEND_REQUESTS"
        const val PUSH_MESSAGE_NEW_FRIENDS = "NEW_FRIENDS"
        const val PUSH_MESSAGE_NEW_RESULTS = "NEW_RESULTS"
        const val PUSH_MESSAGE_REQUEST_LOCATION = "REQUEST_LOCATION"
        const val PUSH_REQUEST_SCHEDULE = "REQUEST_SCHEDULE"
        const val PUSH_ENABLE_FOREGROUND_SERVICE = "ENABLE_FOREGROUND_SERVICE"
        const val PUSH_UPLOAD_TICKS = "UPLOAD_TICKS"
        const val PUSH_UPLOAD_DEVICE_LOGS = "UPLOAD_DEVICE_LOGS"

        const val JOB_DOWNLOAD_NEW_RESULTS = 6224021
        const val JOB_DOWNLOAD_TARGET_VIEW = 6224022
    }

    /**
     * Returns the dispatcher's answer, or false when the message yields no action.
     */
    fun processCmtActionFromMessage(message: RemoteMessage): Boolean {
        val remoteAction = message.getRemoteAction()
        return remoteAction?.let {
            remoteActionDispatcher.processAction(remoteAction)
        } ?: false
    }
}
