/*
 * Builds the core component once in the background and hands it to callers that suspend in
 * createComponent until it is ready. start runs the factory, then the post-init steps (session
 * migration, waiting for the first session, device-id logging), and launches long-running jobs on
 * the component's own scope before publishing the result into a state flow. A failure is stored in
 * a second flow, which makes waiting callers throw instead of suspending forever.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.tminternal.logging.LogIt
import com.talvario.mobilesdk.util.tminternal.util.propagateCancellation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class CoreAsyncInitializerImpl : SessionInitializer {

    companion object {
        private const val LOG_TAG = "CoreAsyncInit"
    }

    private val state = MutableStateFlow<AsyncCoreComponent?>(null)

    /** Set when start fails, so waiting createComponent callers get an error. */
    private val failure = MutableStateFlow<Throwable?>(null)

    /**
     * Both flows start at null, so the lambda yields null until one is set and filterNotNull keeps
     * waiting; a published component takes precedence over a recorded failure, and the failure is
     * wrapped as the cause.
     */
    override suspend fun createComponent(): AsyncCoreComponent {
        // Suspends until a result is published. If initialization fails, this throws the failure.
        return combine(state, failure) { s, f ->
            s ?: f?.let { throw IllegalStateException("Async initialization failed", it) }
        }.filterNotNull().first()
    }

    override suspend fun start(components: SdkComponents) {
        try {
            LogIt.d(LOG_TAG, "Async initialization started")
            doInitializeCore(components)
            LogIt.i(LOG_TAG, "Async initialization complete")
        } catch (t: Throwable) {
            t.propagateCancellation()
            LogIt.e(LOG_TAG, "Async initialization failed", throwable = t)
            // Setting this wakes createComponent waiters so they throw rather than hang.
            failure.value = t
        }
    }

    private suspend fun doInitializeCore(components: SdkComponents) {
        // Retry until the state is atomically swapped from null to the new result
        while (true) {
            val current = state.value
            // A second start after success ends here; start records it as a failure, but
            // createComponent still returns the published component because state wins.
            if (current != null) throw IllegalStateException("Already initialized")
            val result = CoreComponentFactoryHolder.factory().create(
                components.configuration,
                components.context,
                components.secondaryOkHttpClient,
                components.okHttpClient,
                components.sdkSettings,
                components.sdkVersions,
                components.serverSync,
                components.cmtApiLoggerFactory,
                components.cmtLogger,
                components.cmtNetworkErrorExtractor,
                components.sessionInfoValidator
            )
            // Post-init work and child-job launches run before publishing, so waiters only ever
            // see a component whose session and device-id steps have finished.
            doPostInitWork(result)
            // Swaps from the observed null; if another result got there first, the loop repeats
            // and the next pass throws because state is no longer null.
            if (state.compareAndSet(current, result)) {
                break
            }
        }
    }

    private suspend fun doPostInitWork(result: AsyncCoreComponent) {
        // These casts require the factory's concrete types; a mismatch throws ClassCastException,
        // which start records as a failure.
        val sessionStoreImpl = result.sessionStore as SessionMigrator
        sessionStoreImpl.execute()

        val sessionManagerImpl = result.sessionManager as SessionManagerImpl
        // Suspends until the session flow emits once, so a session value exists before the
        // component is published.
        sessionManagerImpl.sessionFlow.first()

        val sdkDeviceIdDispatcherHolder = result.dispatcherHolder as DeviceIdUsageLogger
        sdkDeviceIdDispatcherHolder.execute()

        launchChildJobs(result)
    }

    /**
     * Each job runs in its own coroutine on the component's scope, so one job's error is logged
     * without stopping the others or failing initialization.
     */
    private fun launchChildJobs(result: AsyncCoreComponent) {
        val scope = result.coroutineScope
        launchWithErrorHandling(scope) {
            result.storageComponent.runSuspend()
        }
        launchWithErrorHandling(scope) {
            result.tokenProvider.handle()
        }
        launchWithErrorHandling(scope) {
            result.stringMapper.run()
        }
    }

    private fun launchWithErrorHandling(
        scope: CoroutineScope,
        block: suspend () -> Unit
    ) {
        scope.launch {
            try {
                block()
            } catch (e: Throwable) {
                // Errors that propagateCancellation lets through are logged and dropped, so they
                // never reach the scope.
                e.propagateCancellation()
                LogIt.e(LOG_TAG, "Suppressed error", throwable = e)
            }
        }
    }
}
