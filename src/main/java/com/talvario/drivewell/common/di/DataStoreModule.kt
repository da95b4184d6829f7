/*
 * Creates the Preferences DataStore for user preferences, kept in a file named appUserPreferences
 * in the app's datastore directory.
 */
package com.talvario.drivewell.common.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStoreFile
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

@Module
@InstallIn(SingletonComponent::class)
object DataStoreModule {

    /**
     * The singleton scope is required because DataStore permits only one active instance per file,
     * and a second instance on the same file fails at runtime. A corrupted file is replaced with
     * empty preferences instead of raising an error. DataStore work runs in an IO-dispatched scope
     * whose SupervisorJob nothing here cancels.
     */
    @Provides
    @Singleton
    @AppUserPreferences
    fun providePreferenceDataStore(
        @ApplicationContext appContext: Context
    ): DataStore<Preferences> = PreferenceDataStoreFactory
            .create(
                corruptionHandler = ReplaceFileCorruptionHandler(
                    produceNewData = { emptyPreferences() }
                ),
                produceFile = { appContext.preferencesDataStoreFile("appUserPreferences") },
                scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
            )
}
