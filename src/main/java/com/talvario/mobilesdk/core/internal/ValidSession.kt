/*
 * A session event carrying session and user ids plus free-form extra fields.
 */
package com.talvario.mobilesdk.core.internal

internal data class ValidSession(
    val sessionId: String,
    val userId: String,
    val shortUserId: Long,
    val extraFields: Map<String, Any?>
) : SessionEvent()
