package com.talvario.sdk.internal.impact

import com.talvario.sdk.util.BackoffDecision

/**
 * Decides whether, and after how many milliseconds, a failed impact alert upload is retried.
 */
interface ImpactUploadRetryDelayProvider {
    fun backOff(impactSequenceData: ImpactSequenceData): BackoffDecision
}
