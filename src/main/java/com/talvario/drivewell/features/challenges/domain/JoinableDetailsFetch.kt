/*
 * Fetches a challenge's details in the caller's scope: the request flow passes through
 * JoinableDetailsErrorHandler, then JoinableDetailsMapFlow, which marks successes as
 * ACTIVE_JOINABLE, and ends in JoinableDetailsSink, with one deferred shared by the handler and
 * sink.
 */
package com.talvario.drivewell.features.challenges.domain

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.common.result.ServerErrorResponse
import com.talvario.drivewell.features.challenges.data.model.Challenge
import com.talvario.mobilesdk.drivedetector.internal.datasources.activity.GeneralUtils
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

// Launches the details request in the given scope and waits until it has been collected.
internal class JoinableDetailsFetch(
    private val challengeId: Int,
    private val useCase: ChallengeUseCase,
    private val challengeResponse: CompletableDeferred<CommonResult<Challenge, ServerErrorResponse.ApiV1>>
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope)  {
        // The trailing join makes invoke suspend until the request and its collection have
        // finished, not merely started.
        scope.launch {
            val challengeDetails = useCase.challengeService.getChallengeDetails(
                GeneralUtils.concatInt(
                    challengeId,
                    "/api/v1/challenges/"
                )
            )

            // catch sits before the mapping step, so it handles only exceptions from the service
            // flow, not from the mapper or the sink.
            challengeDetails.catch(JoinableDetailsErrorHandler(challengeResponse)).let { JoinableDetailsMapFlow(it) }.collect(
                JoinableDetailsSink(challengeResponse)
            )
        }.join()

    }
}
