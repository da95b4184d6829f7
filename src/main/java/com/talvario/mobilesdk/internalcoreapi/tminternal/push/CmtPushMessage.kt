package com.talvario.mobilesdk.internalcoreapi.tminternal.push

import kotlinx.serialization.json.JsonObject

/**
 * Represents a received push notification.
 *
 * @param id Identifier of the push notification.
 * @param data The push notification data.
 */
data class CmtPushMessage(val id: String, val data: JsonObject)
