/*
 * Supplies the crash module's dependencies. provideCrashDatabase opens the database file fixed
 * here, and each DAO provider only asks the given CrashDatabase for its DAO. Callers should create
 * the database once and pass that same instance to every provider, so all the DAOs share one
 * store. The two factory functions return concrete implementations typed as their interfaces.
 */
package com.talvario.mobilesdk.crash.internal

import android.content.Context
import com.talvario.mobilesdk.crash.internal.database.CrashDatabase
import com.talvario.mobilesdk.internalcoreapi.tminternal.idprovider.CmtIdProvider
import com.talvario.mobilesdk.util.tminternal.database.unencryptedDatabase
import com.talvario.mobilesdk.util.tminternal.util.Dispatchers

internal object CrashModule {
    fun provideCrashDatabase(context: Context): CrashDatabase {
        // The file name is fixed here, so changing it makes the module read a different file and
        // ignore data already stored in this one.
        return unencryptedDatabase(
            context,
            CrashDatabase::class.java,
            "cmt_crash_2.db",
            true,
            true
        )
    }

    fun providePollingConfigurationDao(database: CrashDatabase): CrashPollingConfigurationDao {
        return database.pollingConfigurationDao()
    }

    fun provideRoadsideServiceRequestDao(database: CrashDatabase): RoadsideServiceRequestDao {
        return database.roadsideServiceRequestDao()
    }

    fun provideRoadsideServiceDao(database: CrashDatabase): RoadsideServiceDao {
        return database.roadsideServiceDao()
    }

    fun provideRoadsideDao(database: CrashDatabase): RoadsideDao {
        return database.roadsideDao()
    }

    /**
     * The declared return type is PollingConfigDao, even though the database accessor is named
     * roadsideServiceForCrashDao.
     */
    fun provideRoadsideServiceForCrashDao(database: CrashDatabase): PollingConfigDao {
        return database.roadsideServiceForCrashDao()
    }

    fun provideCrashSettingsDao(database: CrashDatabase): CrashSettingsDao {
        return database.crashSettingsDao()
    }

    fun createRepository(
        idProvider: CmtIdProvider,
        crashDatabase: CrashDatabase,
        dispatchers: Dispatchers,
    ): SuspendableTriageTask {
        // Callers only see the SuspendableTriageTask interface, backed by the id provider,
        // database and dispatchers passed in.
        return LogoutDatabaseResetImpl(idProvider, crashDatabase, dispatchers)
    }

    fun createContextProvider(context: Context): CrashEventListener {
        return CrashDatabaseManagerImpl(context)
    }

    fun provideCrashDao(database: CrashDatabase): CrashDao {
        return database.crashDao()
    }
}
