/*
 * Keeps a set of recording types that currently want a UDD run and turns it into one shared run.
 * requestUddRun and endUddRunRequest only add or remove a type. run() collects the set and runs
 * the assembly while the set is non-empty. run() must be collected for requests to have any
 * effect.
 */
package com.talvario.sdk.internal.coordinate.udd

import com.talvario.mobilesdk.core.tminternal.logging.LogIt
import com.talvario.sdk.internal.coordinate.RecordingType
import com.talvario.sdk.internal.coordinate.getPretty
import com.talvario.sdk.internal.udd.UddAssembly
import javax.inject.Provider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

internal class UddCoordinatorImpl(uddAssemblyProvider: Provider<UddAssembly>) : UddCoordinator {

    /**
     * The assembly is taken from the provider only when a run first needs it, so a coordinator
     * that never gets a request never creates one.
     */
    private val uddAssembly by lazy {
        uddAssemblyProvider.get()
    }

    /**
     * Set semantics apply: requesting the same type twice stores it once, and one end call removes
     * it, e.g. {A} + A = {A}, then {A} - A = {}.
     */
    private val pendingRequests = MutableStateFlow<Set<RecordingType>>(emptySet())

    override fun requestUddRun(type: RecordingType) {
        // update retries its lambda atomically, so concurrent request and end calls from different
        // threads do not lose each other's changes.
        pendingRequests.update { it + type }
    }

    override fun endUddRunRequest(type: RecordingType) {
        pendingRequests.update { it - type }
    }

    override suspend fun run() {

        // Going from {A} to {A, B} is logged but maps to true again, so distinctUntilChanged drops
        // it and the running assembly is not restarted.
        pendingRequests
            .onEach { requests ->
                LogIt.i(
                    TAG,
                    "Requests changed",
                    requests.toCallSite()
                )
            }
            .map { requests ->
                requests.isNotEmpty()
            }
            .distinctUntilChanged()
            // A change in whether UDD is needed cancels the run in progress
            .collectLatest { needsUdd ->
                if (needsUdd) {
                    // Suspends for as long as the assembly runs.
                    uddAssembly.run()
                }
            }
    }

    private companion object {

        /**
         * Builds the log's call-site map as a single "requests" entry, such as "[X, Y]", made from
         * each type's pretty name.
         */
        private fun Set<RecordingType>.toCallSite() =
            mapOf("requests" to joinToString(prefix = "[", postfix = "]") { it.getPretty() })

        private const val TAG = "UddCoordinator"
    }
}
