/*
 * Drives the paginated challenge load. Each loop round launches a fetcher in the given scope and
 * waits for it, so requests run one at a time and collector updates are visible before the loop
 * condition is read. Afterwards, unless a first-page error already completed the deferred, it
 * publishes the gathered list and completes with a Success carrying any partial-failure message.
 */
package com.talvario.drivewell.features.challenges.domain

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.challenges.data.model.Challenge
import com.talvario.drivewell.features.challenges.data.model.ChallengeStatus
import com.talvario.drivewell.features.challenges.data.service.ChallengesService
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class ChallengePageLoader(
    private val page: Boolean,
    private val prevLink: Ref.ObjectRef<String>,
    private val nextLink: Ref.ObjectRef<String>,
    private val completion: CompletableDeferred<Any>,
    private val dataFlow: MutableSharedFlow<List<Challenge>>,
    private val challengesList: MutableList<Challenge>,
    private val message: Ref.ObjectRef<String>,
    private val pageIndex: Ref.IntRef,
    private val service: ChallengesService,
    private val qParams: Map<String, String>,
    private val forceFetch: Boolean,
    private val challengeStatus: ChallengeStatus
) {
    suspend fun load(
        scope: CoroutineScope
    ) {
        // Runs at least once. When page is false, only the first page is fetched. Otherwise it
        // continues until the next link is null, equals the one just fetched, or does not advance.
        do {
            // Captured before fetching. If a failed fetch leaves nextLink unchanged, it still
            // equals requestedLink and the loop stops rather than repeating the same request.
            val requestedLink = nextLink.element
            val job = scope.launch {
                ChallengePageFetcher(
                    pageIndex,
                    service,
                    nextLink,
                    qParams,
                    forceFetch,
                    prevLink,
                    challengesList,
                    dataFlow,
                    completion,
                    message,
                    challengeStatus
                ).fetch()
            }
            // Without this wait the loop condition could read links the fetcher has not yet
            // updated.
            job.join()
        } while (
            page &&
            prevLink.element != nextLink.element &&
            nextLink.element != requestedLink &&
            nextLink.element != null
        )
        // A first-page error has already delivered its result
        if (!completion.isCompleted) {
            dataFlow.emit(challengesList)
            completion.complete(
                CommonResult.Success(
                    challengesList,
                    message = message.element
                )
            )
        }
    }
}
