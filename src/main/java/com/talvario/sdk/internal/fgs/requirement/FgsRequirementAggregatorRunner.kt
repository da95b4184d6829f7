/*
 * Forwards each required flag from the aggregator to CmtFgsManager, logging it first.
 */
package com.talvario.sdk.internal.fgs.requirement

import com.talvario.mobilesdk.core.tminternal.logging.LogIt
import com.talvario.mobilesdk.fgs.tminternal.CmtFgsManager
import kotlinx.coroutines.flow.collectLatest

/**
 * Class that is running the [FgsRequirementAggregator]
 */
internal class FgsRequirementAggregatorRunner(
    private val aggregator: FgsRequirementAggregator,
    private val cmtFgsManager: CmtFgsManager
) {

    internal interface Factory {
        fun create(cmtFgsManager: CmtFgsManager): FgsRequirementAggregatorRunner
    }

    /**
     * Returns only when the flow completes or the caller is cancelled; collectLatest cancels an
     * unfinished handler when a newer value arrives, so the latest value wins.
     */
    suspend fun run() {
        aggregator.isRequired().collectLatest { required ->
            LogIt.i("AggregatorRunner", "setRequired $required")
            cmtFgsManager.setRequired(required)
        }
    }

    companion object
}
