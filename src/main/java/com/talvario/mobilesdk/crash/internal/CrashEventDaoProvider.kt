/*
 * Factory that turns a CrashDatabase provider into a CrashDao. get() fetches the database and
 * calls provideCrashEventDao, which gets the DAO from CrashModule.provideCrashDao. If that returns
 * null, checkNotNullFromProvides throws.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.internal.database.CrashDatabase
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

internal class CrashEventDaoProvider(
    private val databaseProvider: Provider<CrashDatabase>
) : Factory<CrashDao> {
    public override fun get(): CrashDao = provideCrashEventDao(
        databaseProvider.get())

    public companion object {
        // Static entry point that does nothing beyond calling the constructor with the same
        // provider.
        @JvmStatic
        public fun create(databaseProvider: Provider<CrashDatabase>): CrashEventDaoProvider =
            CrashEventDaoProvider(databaseProvider)

        @JvmStatic
        public fun provideCrashEventDao(database: CrashDatabase): CrashDao =
            Preconditions.checkNotNullFromProvides(CrashModule.provideCrashDao(database))
    }
}
