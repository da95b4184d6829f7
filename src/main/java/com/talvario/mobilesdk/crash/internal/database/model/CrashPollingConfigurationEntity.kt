/*
 * Room table with one polling interval and one time limit, both in milliseconds, per state string;
 * writing a state that already exists hits its primary key.
 */
package com.talvario.mobilesdk.crash.internal.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = CrashPollingConfigurationEntity.TABLE_NAME)
internal data class CrashPollingConfigurationEntity(
    @PrimaryKey val state: String,
    val intervalInMillis: Long,
    val maxTimeInMillis: Long,
) {
    companion object {
        const val TABLE_NAME = "crashPollingConfiguration"
    }
}
