package com.talvario.sdk.util

/**
 * Represents a retry decision: whether to retry and after which delay.
 */
data class BackoffDecision(
    /**
     * Whether the BackOff should retry the task or not.
     */
    val retry: Boolean,
    /**
     * Delay before the retry, or null if none is given.
     */
    val delay: Long? = null
)
