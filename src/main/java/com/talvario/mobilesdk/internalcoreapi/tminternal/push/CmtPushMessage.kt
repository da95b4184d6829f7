package com.talvario.mobilesdk.internalcoreapi.tminternal.push

import kotlinx.serialization.json.d_2

/**
 * Represents a received push notification.
 *
 * @param id Identifier of the push notification.
 * @param data The push notification data.
 */
data class CmtPushMessage(val id: String, val data: d_2)
