/*
 * Room entity holding one row per crash, keyed by crashId, with a driver confirmation status,
 * escalation state, timestamps and an extras string. Room stores the ZonedDateTime fields only
 * through type converters.
 */
package com.talvario.mobilesdk.crash.internal.database.model

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.talvario.mobilesdk.crash.internal.CrashState
import com.talvario.mobilesdk.crash.internal.CrashLatLngEntity
import com.talvario.mobilesdk.crash.internal.DriverConfirmationStatus
import java.time.ZonedDateTime

@Entity(tableName = CrashEntity.TABLE_NAME)
internal data class CrashEntity(
    @PrimaryKey
    val crashId: String,
    val confirmed: DriverConfirmationStatus,
    @Embedded
    val latLng: CrashLatLngEntity?,
    val crashEscalationStateEntity: CrashState,
    val time: ZonedDateTime,
    val pushExpiresAt: ZonedDateTime?,
    val correlationId: String?,
    val accidentStateUpdatedAt: ZonedDateTime,
    val extras: String,
) {
    companion object {
        const val TABLE_NAME: String = "crash"
    }
}
