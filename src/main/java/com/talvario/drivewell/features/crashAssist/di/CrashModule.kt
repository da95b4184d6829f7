/*
 * Hilt providers for the crash-assist feature, all in the singleton component. Four unscoped
 * providers expose implementation classes under their interface types, so callers ask for
 * CrashFlowFragmentManager, ComposeUIToolbarUpdater or a ConfigProvider typed by its config class.
 * Two singletons are set apart by qualifiers: a preferences DataStore backed by the
 * crashAssistPreferences file, and a long-lived CoroutineScope for crash-assist work that logs
 * uncaught failures.
 */
package com.talvario.drivewell.features.crashAssist.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStoreFile
import com.talvario.drivewell.common.data.service.ConfigProvider
import com.talvario.drivewell.common.util.DispatcherProvider
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig
import com.talvario.drivewell.features.crashAssist.data.model.CrashDetectionConfig
import com.talvario.drivewell.features.crashAssist.data.service.CrashAssistConfigProviderImpl
import com.talvario.drivewell.features.crashAssist.data.service.CrashDetectionConfigProviderImpl
import com.talvario.drivewell.features.crashAssist.data.service.CrashFlowFragmentManager
import com.talvario.drivewell.features.crashAssist.data.service.CrashFlowFragmentManagerImpl
import com.talvario.drivewell.features.crashAssist.di.qualifier.CrashAssistPreferences
import com.talvario.drivewell.features.crashAssist.di.qualifier.CrashAssistScope
import com.talvario.drivewell.features.crashAssist.ui.service.ComposeUIToolbarUpdater
import com.talvario.drivewell.features.crashAssist.ui.service.ComposeUIToolbarUpdaterImpl
import com.talvario.sdk.CLog
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

@Module
@InstallIn(SingletonComponent::class)
object CrashModule {

    /**
     * Returns the injected Impl unchanged; whether it is shared depends on the Impl's own scope
     * annotation, since this provider adds none.
     */
    @Provides
    fun provideCrashFlowFragmentManager(
        crashFlowFragmentManagerImpl: CrashFlowFragmentManagerImpl
    ): CrashFlowFragmentManager = crashFlowFragmentManagerImpl

    @Provides
    fun provideComposeUIToolbarUpdater(
        composeUIToolbarUpdaterImpl: ComposeUIToolbarUpdaterImpl
    ): ComposeUIToolbarUpdater = composeUIToolbarUpdaterImpl

    /**
     * The two ConfigProvider bindings differ only in their type argument, which Dagger treats as
     * distinct keys, so no qualifier is needed.
     */
    @Provides
    fun provideCrashConfigProvider(
        crashAssistConfigProviderImpl: CrashAssistConfigProviderImpl
    ): ConfigProvider<CrashAssistConfig> = crashAssistConfigProviderImpl

    @Provides
    fun provideCrashDetectionConfigProvider(
        crashDetectionConfigProviderImpl: CrashDetectionConfigProviderImpl
    ): ConfigProvider<CrashDetectionConfig> = crashDetectionConfigProviderImpl

    @Provides
    @Singleton
    @CrashAssistPreferences
    fun provideCrashAssistPreferences(
        @ApplicationContext appContext: Context,
        dispatcherProvider: DispatcherProvider
    ): DataStore<Preferences> =
        PreferenceDataStoreFactory.create(
            corruptionHandler = ReplaceFileCorruptionHandler(
                produceNewData = { emptyPreferences() }
            ),
            scope = CoroutineScope(dispatcherProvider.io + SupervisorJob()),
            produceFile = {
                appContext.preferencesDataStoreFile("crashAssistPreferences")
            }
        )

    @Provides
    @CrashAssistScope
    @Singleton
    fun provideCrashAssistScope(
        dispatcherProvider: DispatcherProvider
    ): CoroutineScope {
        // Catches exceptions from coroutines started with launch in this scope and only logs them,
        // so they don't reach the thread's default handler.
        val exceptionHandler =
            CoroutineExceptionHandler { _, e ->
                CLog.e("CrashAssistScope", "Uncaught Exception: ", e)
            }

        return CoroutineScope(
            SupervisorJob()
                    + dispatcherProvider.default
                    + CoroutineName("CrashAssistScope")
                    + exceptionHandler
        )
    }
}
