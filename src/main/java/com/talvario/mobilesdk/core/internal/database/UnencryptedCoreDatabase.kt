package com.talvario.mobilesdk.core.internal.database

import androidx.room.RoomDatabase
import com.talvario.mobilesdk.core.internal.InstallIdDao
import com.talvario.mobilesdk.core.internal.SessionTokenDao

/**
 * A second database file that holds install ids and session tokens, with no device ids.
 */
internal abstract class UnencryptedCoreDatabase : RoomDatabase() {
    abstract fun installIdDao(): InstallIdDao
    abstract fun sessionTokenDao(): SessionTokenDao

    companion object {
        const val VERSION = 1
        const val DATABASE_NAME = "cmt_mobile_api_core_2.db"
    }
}
