/*
 * Classifies an incoming Firebase push as silent when the SDK's getRemoteAction extension finds a
 * remote action on it.
 */
package com.talvario.drivewell.features.cmtmessaging.push.data.service.internal

import com.talvario.drivewell.features.cmtmessaging.push.data.service.api.FCMPushMessageReaderService
import com.talvario.sdk.getRemoteAction
import com.google.firebase.messaging.RemoteMessage

internal class FCMPushMessageReaderServiceImpl : FCMPushMessageReaderService {
    override fun isSilentPush(message: RemoteMessage): Boolean {
        // Any non-null action counts, and the action itself is not read here.
        return message.getRemoteAction() != null
    }

    companion object {
        private val TAG = FCMPushMessageReaderServiceImpl::class.simpleName
    }
}
