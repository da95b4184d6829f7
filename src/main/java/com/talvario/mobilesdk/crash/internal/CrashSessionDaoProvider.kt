/*
 * Factory that supplies a PollingConfigDao from a CrashDatabase provider. provideCrashSessionDao
 * gets the DAO through CrashModule.provideRoadsideServiceForCrashDao. The result passes through
 * checkNotNullFromProvides, which throws if the module returns null.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.internal.database.CrashDatabase
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

internal class CrashSessionDaoProvider(
    private val databaseProvider: Provider<CrashDatabase>
) : Factory<PollingConfigDao> {
    /**
     * Each call fetches the database first and then builds the DAO from it.
     */
    public override fun get(): PollingConfigDao = provideCrashSessionDao(
        databaseProvider.get())

    public companion object {
        @JvmStatic
        public fun create(databaseProvider: Provider<CrashDatabase>): CrashSessionDaoProvider =
            CrashSessionDaoProvider(databaseProvider)

        @JvmStatic
        public fun provideCrashSessionDao(database: CrashDatabase): PollingConfigDao =
            Preconditions.checkNotNullFromProvides(CrashModule.provideRoadsideServiceForCrashDao(database))
    }
}
