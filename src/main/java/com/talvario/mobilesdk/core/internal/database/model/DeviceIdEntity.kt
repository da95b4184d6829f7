package com.talvario.mobilesdk.core.internal.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = DeviceIdEntity.TABLE_NAME)
internal data class DeviceIdEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    @ColumnInfo("deviceId") val deviceId: String = "",
) {
  companion object {
    const val TABLE_NAME = "device_id"
  }
}
