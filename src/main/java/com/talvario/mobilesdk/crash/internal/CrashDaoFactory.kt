/*
 * Dagger factory that supplies a RoadsideServiceDao, taken from the CrashDatabase that the
 * provider returns on each get() call.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.internal.database.CrashDatabase
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

internal class CrashDaoFactory(private val databaseProvider: Provider<CrashDatabase>) :
    Factory<RoadsideServiceDao> {

    companion object {
        @JvmStatic
        fun create(databaseProvider: Provider<CrashDatabase>): CrashDaoFactory =
            CrashDaoFactory(databaseProvider)

        @JvmStatic
        fun provideDao(database: CrashDatabase): RoadsideServiceDao =
            Preconditions.checkNotNullFromProvides(database.roadsideServiceDao())
    }

    /**
     * The static create and provideDao let generated code build the factory or get the DAO without
     * an instance.
     */
    override fun get(): RoadsideServiceDao = provideDao(databaseProvider.get())
}
