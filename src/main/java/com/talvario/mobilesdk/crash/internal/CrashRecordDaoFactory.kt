/*
 * Dagger factory that supplies a RoadsideServiceRequestDao. Each get() call takes the
 * CrashDatabase from the provider and asks it for the DAO.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.internal.database.CrashDatabase
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

internal class CrashRecordDaoFactory(private val databaseProvider: Provider<CrashDatabase>) :
    Factory<RoadsideServiceRequestDao> {

    companion object {
        @JvmStatic
        fun create(databaseProvider: Provider<CrashDatabase>): CrashRecordDaoFactory =
            CrashRecordDaoFactory(databaseProvider)

        @JvmStatic
        fun provideRecordDao(database: CrashDatabase): RoadsideServiceRequestDao =
            Preconditions.checkNotNullFromProvides(database.roadsideServiceRequestDao())
    }

    override fun get(): RoadsideServiceRequestDao = provideRecordDao(databaseProvider.get())
}
