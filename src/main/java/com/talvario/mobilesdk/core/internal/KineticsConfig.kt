/*
 * Declares loadConfig, which turns an SdkConfigurationDataStoreDao into a ConfigOverridesStore. It
 * also provides the Preferences DataStore named kinetics_config to Dagger.
 */
package com.talvario.mobilesdk.core.internal

import android.content.Context
import dagger.Provides
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

internal abstract class KineticsConfig {
    abstract fun loadConfig(config: SdkConfigurationDataStoreDao): ConfigOverridesStore

    companion object {
        @get:JvmName("kineticsDataStore")
        private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
            name = "kinetics_config"
        )

        @Provides
        fun getDataStore(context: Context) = context.dataStore
    }


}
