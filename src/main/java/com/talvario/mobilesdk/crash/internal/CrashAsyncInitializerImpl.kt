/*
 * Runs crash subsystem initialization once in the background and lets other code suspend until its
 * component is ready. saveCrashEvent builds an AsyncCrashComponent through the factory, starts its
 * background jobs and publishes it into initState; any error is logged and stored in failure
 * instead. loadCrashState watches both flows, so waiting callers get either the published
 * component or an IllegalStateException wrapping the stored error. If a second initialization runs
 * after the first has published, it fails its check and is recorded as a failure, but callers
 * still get the first component because a present state wins over an error.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.util.tminternal.util.propagateCancellation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class CrashAsyncInitializerImpl : CrashStateRepository {

    /**
     * Null until a component is published; only the compareAndSet in doInitializeCrash writes it,
     * so once set it is never replaced.
     */
    private val initState = MutableStateFlow<AsyncCrashComponent?>(null)

    /** Set when initialization fails, so waiting loadCrashState callers get an error. */
    private val failure = MutableStateFlow<Throwable?>(null)

    /**
     * If initialization fails, initState stays null and callers get the failure.
     */
    override suspend fun loadCrashState(): AsyncCrashComponent {
        // Suspends until initialization has published a component
        return combine(initState, failure) { s, f ->
            s ?: f?.let { throw IllegalStateException("Async initialization failed", it) }
        }.filterNotNull().first()
    }

    /**
     * Errors from initialization are logged and stored rather than rethrown; propagateCancellation
     * is called on each caught error before that.
     */
    override suspend fun saveCrashEvent(crashComponent: CrashComponent) {
        try {
            CrashLoggerImpl.d(TAG, "Async initialization started")
            doInitializeCrash(crashComponent)
            CrashLoggerImpl.i(TAG, "Async initialization complete")
        } catch (e: Throwable) {
            e.propagateCancellation()
            CrashLoggerImpl.e(TAG, "Async initialization failed", e = e)
            // Setting this wakes loadCrashState waiters, which throw unless a component was
            // already published.
            failure.value = e
        }
    }

    private suspend fun createCrashComponent(crashComponent: CrashComponent): AsyncCrashComponent {
        // Asks CrashComponentFactoryHolder for a factory on each call and passes it eight fields
        // of crashComponent in order.
        return CrashComponentFactoryHolder.create().create(
            crashComponent.crashConfiguration,
            crashComponent.idProvider,
            crashComponent.pushDispatcher,
            crashComponent.apiLoggerFactory,
            crashComponent.networkErrorExtractor,
            crashComponent.sensorEngineImpactManager,
            crashComponent.context,
            crashComponent.okHttpClient
        )
    }

    /**
     * Initialize Crash subsystem.
     */
    private suspend fun doInitializeCrash(crashComponent: CrashComponent) {
        // Every pass that gets past the check has existing == null, so compareAndSet expects null;
        // if another call published first, the next pass fails the check and throws "Already
        // initialized".
        while (true) {
            val existing = initState.value
            check(existing == null) { "Already initialized" }
            val newState = createCrashComponent(crashComponent)
            // Background jobs start before publishing, so they are already launched when
            // loadCrashState returns this component.
            newState.doInitWork()
            // Publish only if no other component was stored in the meantime
            if (initState.compareAndSet(existing, newState)) {
                return
            }
        }
    }

    private suspend fun AsyncCrashComponent.doInitWork() {
        // Start background services
        with(coroutineScope) {
            // Each service runs in its own child coroutine of the component's coroutineScope; each
            // cast requires the property to hold that concrete type.
            launch {
                val crashAnalyticsTrackerImpl = crashAnalyticsTracker
                (crashAnalyticsTrackerImpl as CrashPollingImpl).run()
            }
            launch {
                val crashSettingsRefresherImpl = crashSettingsRefresher
                (crashSettingsRefresherImpl as CrashSettingsUpdaterImpl).syncSettings()
            }
            launch {
                val crashEventLoggerImpl = crashEventLogger
                (crashEventLoggerImpl as CrashPollingConfigurationUpdaterImpl).execute()
            }
            launch {
                val crashNetworkClientImpl = crashNetworkClient
                (crashNetworkClientImpl as PushObserverImpl).runAsync()
            }
            launch {
                val impactSessionManagerImpl = impactSessionManager
                (impactSessionManagerImpl as ImpactReporter).runTask()
            }
            launchWithDefaultErrorHandling {
                val crashSettingsStoreImpl = crashSettingsStore
                (crashSettingsStoreImpl as DailyRefreshScheduler).run()
            }
            launchWithDefaultErrorHandling { crashTriageRepository.perform() }
            launchWithDefaultErrorHandling {
                val crashLifecycleObserverImpl = crashLifecycleObserver
                (crashLifecycleObserverImpl as CrashLocationReporterImpl).clear()
            }
            // Called directly rather than launched, so doInitWork returns only after onEvent
            // returns and after all eight jobs have been launched.
            crashNotificationManager.onEvent()
        }
    }

    companion object {
        private const val TAG = "CrashAsyncInit"
    }
}
