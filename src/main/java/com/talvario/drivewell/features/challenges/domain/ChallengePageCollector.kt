/*
 * Handles one page response during a paginated challenge load, updating Ref holders shared with
 * the loader and fetcher. Success advances the links and appends the page's challenges, each given
 * the status. An error either sets a warning message or, on the first page, ends the load.
 */
package com.talvario.drivewell.features.challenges.domain

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.common.result.PageResponse
import com.talvario.drivewell.common.result.ServerErrorResponse
import com.talvario.drivewell.features.challenges.data.model.Challenge
import com.talvario.drivewell.features.challenges.data.model.ChallengeStatus
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

class ChallengePageCollector(
    private val prevLink: Ref.ObjectRef<String>,
    private val nextLink: Ref.ObjectRef<String>,
    private val challengesList: MutableList<Challenge>,
    private val pageIndex: Ref.IntRef,
    private val dataFlow: MutableSharedFlow<List<Challenge>>,
    private val completion: CompletableDeferred<Any>,
    private val message: Ref.ObjectRef<String>,
    private val challengeStatus: ChallengeStatus,
) : FlowCollector<CommonResult<PageResponse<Challenge>, ServerErrorResponse.ApiV1>> {
    override suspend fun emit(value: CommonResult<PageResponse<Challenge>, ServerErrorResponse.ApiV1>) {
        val page = value
        if (page is CommonResult.Success) {
            // prevLink takes the link just requested, so the loader can see when links stop
            // advancing; !! throws if nextLink is null.
            prevLink.element = nextLink.element!!
            nextLink.element = page.data.next
            val items = page.data.results
            challengesList.addAll(
                items.map { it.apply { status = challengeStatus } }
            )
        } else if (page is CommonResult.Error) {
            // pageIndex is 1 only for the first request, so a later failure keeps the pages
            // already gathered.
            if (pageIndex.element != 1) {
                message.element = "Failed to fetch partial challenges data"
            } else {
                dataFlow.emit(emptyList())
                completion.complete(value)
            }
        }
    }
}
