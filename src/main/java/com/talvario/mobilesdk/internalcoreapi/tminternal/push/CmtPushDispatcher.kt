package com.talvario.mobilesdk.internalcoreapi.tminternal.push

import kotlinx.coroutines.flow.Flow

/**
 * Hands the received push notifications to the SDK's features.
 */
interface CmtPushDispatcher {
    /**
     * Provides a flow of the received push messages.
     */
    val pushMessages: Flow<CmtPushMessage>
}
