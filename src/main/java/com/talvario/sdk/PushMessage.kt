/*
 * Wraps the parts of a Firebase push message the app routes on: a target view, optional URL, text,
 * friend id, note id and MessageUUID. newInstance reads them from the message's data map, and
 * builds the MessageUUID from that same map plus the caller's prefix and time.
 */
package com.talvario.sdk

import com.talvario.sdk.types.MessageUUID
import com.google.firebase.messaging.RemoteMessage

data class PushMessage(
        @JvmField val targetView: String?,   // scheme to handle
        @JvmField val targetUrl: String?,    // optional info to navigate with the scheme
        @JvmField val customText: String?,   // optional text to show in the notification
        @JvmField val targetFriendId: Int?,  // a friend ID for the scheme
        @JvmField var noteId: Int = 0,       // note id of the PushMessage
        @JvmField var messageUUID: MessageUUID?) {
    companion object {
        const val NOTE_ID_NEW_FRIENDS = 45014
        const val NOTE_ID_NEW_RESULTS = 45015
        const val NOTE_ID_FRIEND_REQUESTS = 45012
        const val NOTE_ID_NEW_ACHIEVEMENTS = 45016
        const val NOTIFICATION_TARGET_FRIEND_ID = "com.talvario.drivewell.NOTIFICATION_TARGET_FRIEND_ID"
        /**
         * Ordered friend requests, new friends, new results, then new achievements, not by numeric
         * id.
         */
        @JvmField
        val INFO_NOTE_LIST = intArrayOf(NOTE_ID_FRIEND_REQUESTS, NOTE_ID_NEW_FRIENDS, NOTE_ID_NEW_RESULTS, NOTE_ID_NEW_ACHIEVEMENTS)

        @JvmStatic
        fun newInstance(message: RemoteMessage, uuidPrefix: String?, uuidTime: Long?): PushMessage? {
            val data = message.data
            val collapseKey = message.collapseKey
            val targetView = data["target_view"]
            val targetUrl = data["target_url"]
            val customText = data["custom_text"]
            val targetFriendIdString = data["target_friend_id"]
            // A missing or non-numeric value becomes -1, so the factory never stores null here;
            // "12" gives 12, "abc" gives -1.
            val targetFriendId = targetFriendIdString?.toIntOrNull() ?: -1

            // Returns null only when collapse key, view and text are all absent; a URL or friend
            // id alone does not produce a message.
            if (collapseKey == null && targetView == null && customText == null) {
                return null
            }

            // noteId keeps its default of 0 here.
            return PushMessage(targetView, targetUrl, customText, targetFriendId, messageUUID = MessageUUID.newInstance(data, uuidPrefix, uuidTime))
        }
    }
}
