/*
 * Flow wrapper that, on each collection, collects the upstream through a
 * JoinableDetailsMapCollector, so successful results reach the collector marked as joinable.
 */
package com.talvario.drivewell.features.challenges.domain

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.common.result.ServerErrorResponse
import com.talvario.drivewell.features.challenges.data.model.Challenge
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class JoinableDetailsMapFlow(
    private val upstream: Flow<CommonResult<Challenge,ServerErrorResponse.ApiV1>>
) : Flow<CommonResult<Challenge,ServerErrorResponse.ApiV1>> {

    /**
     * Each call to collect starts a fresh collection of the upstream.
     */
    override suspend fun collect(collector: FlowCollector<CommonResult<Challenge, ServerErrorResponse.ApiV1>>) =
        upstream.collect(JoinableDetailsMapCollector(collector))
}
