/*
 * Declares a Room database exposing three DAOs (session tokens, device ids, install ids), with its
 * schema version and database file name kept as constants.
 */
package com.talvario.mobilesdk.core.internal.database

import androidx.room.RoomDatabase
import com.talvario.mobilesdk.core.internal.DeviceIdDao
import com.talvario.mobilesdk.core.internal.InstallIdDao
import com.talvario.mobilesdk.core.internal.SessionTokenDao

internal abstract class CoreDatabase : RoomDatabase() {
    abstract fun sessionTokenDao(): SessionTokenDao
    abstract fun deviceIdDao(): DeviceIdDao
    abstract fun installIdDao(): InstallIdDao

    companion object {
        /**
         * Must equal the version passed to the open-helper delegate in CoreDatabase_Impl, which is
         * also 1.
         */
        const val VERSION = 1
        const val DATABASE_NAME = "cmt_mobile_api_core.db"
    }
}
