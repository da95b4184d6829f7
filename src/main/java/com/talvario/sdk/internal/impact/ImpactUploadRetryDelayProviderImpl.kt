/*
 * Chooses the upload backoff for an impact sequence from how many times that same sequence has
 * already asked. The counts live in an in-memory map keyed by sequence equality.
 */
package com.talvario.sdk.internal.impact

import com.talvario.sdk.util.BackoffDecision

internal class ImpactUploadRetryDelayProviderImpl(
    private val exponentialBackoff: ImpactUploadExponentialBackoff
) : ImpactUploadRetryDelayProvider {

    private val retryCounts = mutableMapOf<ImpactSequenceData, Int>()

    override fun backOff(impactSequenceData: ImpactSequenceData): BackoffDecision {
        // The count before this call is used: the first call passes failureCount 0 and the second
        // passes 1.
        val retryCount = retryCounts.getOrDefault(impactSequenceData, 0)
        retryCounts[impactSequenceData] = retryCount + 1

        return exponentialBackoff.backOff(failureCount = retryCount)
    }
}
