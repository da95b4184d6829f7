/*
 * Wires the SDK configuration objects for dependency injection: the companion supplies a
 * preferences DataStore, the default Json instance and a DrivewellSdkConfiguration built from
 * them. That configuration also receives the SharedPreferences, the global CoroutineScope and
 * CLog::i as its logging function. The abstract members map implementation types to the interfaces
 * the rest of the SDK asks for.
 */
package com.talvario.sdk.internal.config

import android.content.Context
import android.content.SharedPreferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

import com.talvario.sdk.CLog
import com.talvario.sdk.internal.di.GlobalScope
import com.talvario.sdk.internal.di.SpSharedPreferences

import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.Json

internal abstract class CmtConfigurationModule {
    companion object {
        /**
         * Declared once as a Context extension delegate, so every call to provideDataStore gets
         * the same DataStore for this file name, because opening two DataStores on one file in a
         * process fails.
         */
        private val Context.dataStore by preferencesDataStore(name = "cmt_drivewell_config")

        @ConfigDataStore
        fun provideDataStore(
            context: Context
        ): DataStore<Preferences> = context.dataStore

        fun provideJson(): Json = Json.Default

        fun provideDrivewellSdkConfiguration(
            @ConfigDataStore dataStore: DataStore<Preferences>,
            json: Json,
            @SpSharedPreferences prefs: SharedPreferences,
            @GlobalScope scope: CoroutineScope,
        ): DrivewellSdkConfiguration = DrivewellSdkConfiguration(
            dataStore,
            json,
            prefs,
            scope,
            CLog::i)
    }

    abstract fun bindSyncSdkConfiguration(
        configuration: SyncSdkConfigurationImpl
    ): SyncSdkConfiguration
    /**
     * This binding and the next both take a DrivewellSdkConfiguration, so the source and sink
     * interfaces are served by the same implementation type.
     */
    abstract fun bindConfigurationSource(configuration: DrivewellSdkConfiguration): SdkConfiguration
    abstract fun bindConfigurationSink(configuration: DrivewellSdkConfiguration): RemoteConfigurationSink
}
