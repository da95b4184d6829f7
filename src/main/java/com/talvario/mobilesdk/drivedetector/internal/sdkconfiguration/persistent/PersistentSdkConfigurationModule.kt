/*
 * Dagger wiring for the persisted configuration. PersistentSdkConfiguration is bound as the
 * @Persistent CmtDriveDetectorSdkConfiguration, and the repository interface is bound to its
 * DataStore-backed implementation. A Preferences DataStore is provided under the
 * PersistentConfigDataStore qualifier.
 */
package com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.persistent

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import com.talvario.mobilesdk.commonapi.tminternal.CmtDriveDetectorSdkConfiguration
import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Qualifier

@Module
abstract class PersistentSdkConfigurationModule {

    @Binds
    @Persistent
    abstract fun bindPersistentSdkConfiguration(
        sdkConfiguration: PersistentSdkConfiguration,
    ): CmtDriveDetectorSdkConfiguration

    @Binds
    abstract fun bindRepository(
        repository: PersistentSdkConfigurationRepositoryImpl,
    ): PersistentSdkConfigurationRepository

    companion object {

        /**
         * The preferencesDataStore delegate keeps a single DataStore for this file name in the
         * process, so every call returns the same instance.
         */
        private val Context.persistentConfigDataStore: DataStore<Preferences> by
            preferencesDataStore(name = "cmt_persistent_sdk_config")

        @Provides
        @PersistentConfigDataStore
        @JvmName("provideDataStore\$drive_detector_release")
        internal fun provideDataStore(context: Context): DataStore<Preferences> =
            context.persistentConfigDataStore
    }

    annotation class Persistent

    @Qualifier
    annotation class PersistentConfigDataStore
}
