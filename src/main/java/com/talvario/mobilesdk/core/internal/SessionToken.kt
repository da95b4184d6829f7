/*
 * Holds a session's identifiers and tokens plus arbitrary extra fields.
 */
package com.talvario.mobilesdk.core.internal

data class SessionToken(
    val sessionId: String,
    val refreshToken: String?,
    val userId: String,
    val shortUserId: Long,
    val extraFields: Map<String, Any?>
)
