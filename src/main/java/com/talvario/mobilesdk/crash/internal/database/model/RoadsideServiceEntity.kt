/*
 * Room table listing roadside service types. Each insert with id 0 gets a new generated key, so
 * the same type can be stored twice.
 */
package com.talvario.mobilesdk.crash.internal.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.talvario.mobilesdk.crash.internal.RoadsideServiceDataType

@Entity(tableName = RoadsideServiceEntity.TABLE_NAME)
internal data class RoadsideServiceEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: RoadsideServiceDataType,
) {
    companion object {
        const val TABLE_NAME: String = "roadside_available_services"
    }
}
