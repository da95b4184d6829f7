/*
 * Room table linking a roadside service type to a crash through crashId. No foreign key is
 * declared, so the database does not check crashId.
 */
package com.talvario.mobilesdk.crash.internal.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.talvario.mobilesdk.crash.internal.RoadsideServiceDataType

@Entity(tableName = RoadsideServiceForCrashEntity.TABLE_NAME)
internal data class RoadsideServiceForCrashEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: RoadsideServiceDataType,
    val crashId: String,
) {
    companion object {
        const val TABLE_NAME: String = "roadside_available_services_for_crash"
    }
}
