/*
 * Describes the session_token table; id is not generated and defaults to 1, so all rows built
 * without an id share that key, and only refreshToken may be null.
 */
package com.talvario.mobilesdk.core.internal.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = SessionTokenEntity.TABLE_NAME)
internal data class SessionTokenEntity(
    @PrimaryKey val id: Long = 1,
    val sessionId: String,
    val refreshToken: String?,
    val userId: String,
    val shortUserId: Long,
    val extraFields: Map<String, Any?>,
) {
  companion object {
    const val TABLE_NAME = "session_token"
  }
}
