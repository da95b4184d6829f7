/*
 * Room table of roadside service requests keyed by a caller-supplied string id. A null crashId
 * leaves a request tied to no crash.
 */
package com.talvario.mobilesdk.crash.internal.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.talvario.mobilesdk.crash.internal.RoadsideServiceDataType

@Entity(tableName = RoadsideServiceRequestEntity.TABLE_NAME)
internal data class RoadsideServiceRequestEntity(
    @PrimaryKey val id: String,
    val type: RoadsideServiceDataType,
    val crashId: String?,
    val extras: String,
) {
    companion object {
        const val TABLE_NAME: String = "roadside_service_requests"
    }
}
