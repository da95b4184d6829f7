package com.talvario.mobilesdk.core.internal.database

import androidx.room.RoomDatabase
import com.talvario.mobilesdk.core.internal.DeviceIdDao
import com.talvario.mobilesdk.core.internal.InstallIdDao

/**
 * A second database file that holds only device and install ids, with no session tokens.
 */
internal abstract class UnencryptedCoreDatabase : RoomDatabase() {
    abstract fun deviceIdDao(): DeviceIdDao
    abstract fun installIdDao(): InstallIdDao

    companion object {
        const val VERSION = 1
        const val DATABASE_NAME = "cmt_mobile_api_core_2.db"
    }
}
