/*
 * Dagger module that binds store interfaces to their implementations and provides two Preferences
 * DataStores, told apart by their qualifier annotations. Both files live in noBackupFilesDir,
 * which Android excludes from automatic backup. Each provider is @Singleton, keeping a single
 * DataStore per file, since DataStore does not allow several active instances over the same file.
 */
package com.talvario.mobilesdk.core.internal

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.io.File
import javax.inject.Singleton

@Module
internal abstract class CoreDataStoreModule {
    @Binds
    abstract fun createSessionStore(sessionMigrationDataStore: SessionMigrationDataStoreImpl): SessionMigrationDataStore

    @Binds
    abstract fun createDeviceIdStore(deviceIdDataStore: DeviceIdDataStore): DeviceIdStore

    @Module
    @InstallIn(SingletonComponent::class)
    companion object {
        /// Live store
        @MainDataStoreMarker
        @Provides
        @Singleton
        fun createDataStore(@ApplicationContext context: Context): DataStore<Preferences> {
            // No corruption handler is given here, so an unreadable file surfaces as an exception
            // on read instead of being reset.
            val noBackupDataStore = PreferenceDataStoreFactory.create(
                    produceFile = { File(context.noBackupFilesDir, "cmt_data_store.preferences_pb") }
            )
            return noBackupDataStore
        }

        /// Session migration store
        @ScopeMarker()
        @Provides
        @Singleton
        fun createMigratingDataStore(@ApplicationContext context: Context): DataStore<Preferences> {
            // On corruption this store is replaced with empty preferences, so reads continue with
            // no saved migration data.
            val noBackupDataStore = PreferenceDataStoreFactory.create(
                    corruptionHandler = ReplaceFileCorruptionHandler(produceNewData = { emptyPreferences() }),
                    produceFile = { File(context.noBackupFilesDir, "cmt_session_migration.preferences_pb") },
            )
            return noBackupDataStore
        }
    }
}
