/*
 * Factory that supplies a CrashPollingConfigurationDao. get() fetches a CrashDatabase and passes
 * it to provideCrashPollingDao. That method gets the DAO from
 * CrashModule.providePollingConfigurationDao and throws through checkNotNullFromProvides if it is
 * null.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.internal.database.CrashDatabase
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

internal class CrashPollingDaoProvider(
    private val databaseProvider: Provider<CrashDatabase>
) : Factory<CrashPollingConfigurationDao> {
    /**
     * Each get() asks the database provider again, so whether the DAO is shared depends on how
     * that provider is scoped.
     */
    public override fun get(): CrashPollingConfigurationDao = provideCrashPollingDao(
        databaseProvider.get())

    public companion object {
        @JvmStatic
        public fun create(databaseProvider: Provider<CrashDatabase>): CrashPollingDaoProvider =
            CrashPollingDaoProvider(databaseProvider)

        @JvmStatic
        public fun provideCrashPollingDao(database: CrashDatabase): CrashPollingConfigurationDao =
            Preconditions.checkNotNullFromProvides(CrashModule.providePollingConfigurationDao(database))
    }
}
