/*
 * Requests one page of challenges and routes each emitted result to a ChallengePageCollector that
 * shares the loader's state. Query parameters go only with the first request, and later requests
 * follow the next link alone. Exceptions from the service flow pass through a catch handler before
 * collection.
 */
package com.talvario.drivewell.features.challenges.domain

import com.talvario.drivewell.features.challenges.data.model.Challenge
import com.talvario.drivewell.features.challenges.data.model.ChallengeStatus
import com.talvario.drivewell.features.challenges.data.service.ChallengesService
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch

class ChallengePageFetcher(
    private val pageIndex: Ref.IntRef,
    private val service: ChallengesService,
    private val nextLink: Ref.ObjectRef<String>,
    private val qParams: Map<String, String>,
    private val forceFetch: Boolean,
    private val prevLink: Ref.ObjectRef<String>,
    private val challengesList: MutableList<Challenge>,
    private val dataFlow: MutableSharedFlow<List<Challenge>>,
    private val completion: CompletableDeferred<Any>,
    private val message: Ref.ObjectRef<String>,
    private val challengeStatus: ChallengeStatus,
) {
    suspend fun fetch() {
        // The counter is bumped before the request. For example, starting at 0, the first call
        // sends pageIndex 1 with qParams and the second sends 2 with null.
        pageIndex.element = pageIndex.element + 1
        val objectRef = service.getChallenges(
            nextLink.element!!,
            if (pageIndex.element == 1) qParams else null,
            !forceFetch
        ).catch(ChallengePageErrorHandler())

        objectRef.collect(
            ChallengePageCollector(
                prevLink,
                nextLink,
                challengesList,
                pageIndex,
                dataFlow,
                completion,
                message,
                challengeStatus,
            )
        )
    }
}
