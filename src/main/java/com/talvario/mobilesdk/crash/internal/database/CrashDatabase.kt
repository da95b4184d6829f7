/*
 * Declares the Room database type for crash data. Seven abstract accessors each hand out one DAO,
 * and a companion object holds the schema version and a file name built from that version.
 */
package com.talvario.mobilesdk.crash.internal.database

import androidx.room.RoomDatabase
import com.talvario.mobilesdk.crash.internal.CrashDao
import com.talvario.mobilesdk.crash.internal.CrashPollingConfigurationDao
import com.talvario.mobilesdk.crash.internal.CrashSettingsDao
import com.talvario.mobilesdk.crash.internal.PollingConfigDao
import com.talvario.mobilesdk.crash.internal.RoadsideDao
import com.talvario.mobilesdk.crash.internal.RoadsideServiceDao
import com.talvario.mobilesdk.crash.internal.RoadsideServiceRequestDao

internal abstract class CrashDatabase : RoomDatabase() {
    internal abstract fun pollingConfigurationDao(): CrashPollingConfigurationDao
    internal abstract fun crashDao(): CrashDao
    internal abstract fun roadsideServiceRequestDao(): RoadsideServiceRequestDao
    internal abstract fun roadsideServiceForCrashDao(): PollingConfigDao
    internal abstract fun roadsideServiceDao(): RoadsideServiceDao
    internal abstract fun crashSettingsDao(): CrashSettingsDao
    internal abstract fun roadsideDao(): RoadsideDao

    internal companion object {
        const val VERSION = 2
        /**
         * The name embeds VERSION, so with VERSION = 2 it reads cmt_crash_2.db. Raising VERSION
         * therefore also produces a different file name.
         */
        const val DATABASE_NAME = "cmt_crash_$VERSION.db"
    }
}
