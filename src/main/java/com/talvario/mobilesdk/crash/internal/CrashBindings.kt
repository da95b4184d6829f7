/*
 * Dagger module that maps the crash module's interfaces to their concrete implementations, so any
 * class that injects an interface receives the bound class instead. Each @Binds method only
 * declares a type mapping, and the implementations need injectable constructors for Dagger to
 * build them. The companion @Provides method supplies the triage manager by delegating to an
 * injected Provider.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.crashmanagement.CrashManager
import com.talvario.mobilesdk.crash.api.crashtriage.CrashTriageManager
import com.talvario.mobilesdk.crash.api.settings.CrashSettingsManager
import com.talvario.mobilesdk.crash.tminternal.settings.InternalCrashSettings
import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Provider

@Module
internal abstract class CrashBindings {

    @Binds
    abstract fun bindCrashManager(crashRepositoryManager: CrashRepositoryManager): CrashManager

    @Binds
    abstract fun bindCrashSettingsManager(crashSettingsManagerImpl: CrashSettingsManagerImpl): CrashSettingsManager

    @Binds
    abstract fun bindTriageSource(crashLocationReporterImpl: CrashLocationReporterImpl): ClearableStore

    @Binds
    abstract fun bindLastLocationSource(currentLocationFetcher: CurrentLocationFetcher): LastLocationSource

    @Binds
    abstract fun bindCrashSettingsRefresher(crashSettingsRefresher: CrashSettingsRefresher): CrashRetryTask

    @Binds
    abstract fun bindCrashSyncTask(dailyRefreshScheduler: DailyRefreshScheduler): CrashSyncTask

    @Binds
    abstract fun bindCrashUploadTask(crashPollingImpl: CrashPollingImpl): CrashUploadTask

    @Binds
    abstract fun bindSuspendableCrashTask(crashPollingConfigurationUpdaterImpl: CrashPollingConfigurationUpdaterImpl): SuspendableCrashTask

    @Binds
    abstract fun bindAsyncRefreshAction(pushObserverImpl: PushObserverImpl): AsyncRefreshAction

    @Binds
    abstract fun bindCrashSettingsUpdater(crashSettingsUpdaterImpl: CrashSettingsUpdaterImpl): CrashSettingsSynchronizer

    /**
     * CrashSettingsManagerImpl is also bound to CrashSettingsManager above, so both interfaces
     * resolve to the same class; whether they share one instance depends on how that class is
     * scoped.
     */
    @Binds
    abstract fun bindInternalCrashSettings(crashSettingsManagerImpl: CrashSettingsManagerImpl): InternalCrashSettings

    companion object {

        @Provides
        fun provideCrashTriageManager(
            crashFirstCrashTriageManager: Provider<CrashTriageManager>
        ): CrashTriageManager {
            // get() is called on each provision, so the result is whatever the Provider yields at
            // that moment.
            return crashFirstCrashTriageManager.get()
        }
    }
}
