/*
 * Room table of nullable account-level and device-level enable flags, where null means the value
 * has not been set.
 */
package com.talvario.mobilesdk.crash.internal.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = CrashSettingsEntity.TABLE_NAME)
internal data class CrashSettingsEntity(
    @PrimaryKey val id: Long = 0,
    val isEnabledForAccount: Boolean? = null,
    val isEnabledForDevice: Boolean? = null,
) {
    companion object {
        const val TABLE_NAME = "crashSettings"
    }
}
