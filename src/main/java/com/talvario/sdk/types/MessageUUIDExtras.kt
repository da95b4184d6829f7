package com.talvario.sdk.types

import android.content.Intent

/**
 * Puts the message's identity into [intent] under the keys MessageUUID(Intent) reads back.
 */
internal fun putMessageUUIDExtra(intent: Intent, messageUUID: MessageUUID): Intent =
    intent.putExtra(MessageUUID.DEVICE_ID_KEY, messageUUID.deviceId)
        .putExtra(MessageUUID.MESSAGE_ID_KEY, messageUUID.messageId)
        .putExtra(MessageUUID.MESSAGE_TYPE_KEY, messageUUID.messageType)
        .putExtra(MessageUUID.SENT_TIME_UTC_KEY, messageUUID.sentTimeUTC)
        .putExtra(MessageUUID.SHORT_USER_ID_KEY, messageUUID.shortUserId)
