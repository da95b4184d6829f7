/*
 * Supplies a RoadsideDao as a Dagger factory: get() and instance each fetch the database from the
 * provider on every call and hand it to provideCrashDao, so no DAO is cached here.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.internal.database.CrashDatabase
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

internal class CrashDaoProvider(
    private val databaseProvider: Provider<CrashDatabase>,
) : Factory<RoadsideDao> {

    val instance: RoadsideDao
        get() = provideCrashDao(databaseProvider.get())

    override fun get(): RoadsideDao = provideCrashDao(database = databaseProvider.get())

    companion object {
        @JvmStatic
        fun create(databaseProvider: Provider<CrashDatabase>): CrashDaoProvider =
            CrashDaoProvider(databaseProvider)

        @JvmStatic
        fun provideCrashDao(database: CrashDatabase): RoadsideDao {
            val dao = database.roadsideDao()
            // Throws if roadsideDao() returned null, so a null DAO never reaches the caller.
            Preconditions.checkNotNullFromProvides(dao)
            return dao
        }
    }
}
