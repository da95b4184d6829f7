package com.talvario.drivewell.features.cmtmessaging.push.data.service.api

import com.google.firebase.messaging.RemoteMessage

/**
 * Reads incoming FCM push messages.
 */
interface FCMPushMessageReaderService {

    /** True when the message is a silent push: one that carries an SDK remote action. */
    fun isSilentPush(message: RemoteMessage): Boolean
}
