package com.talvario.sdk.internal.tag

/**
 * When to connect to a tag in mule mode (-1: not at all) and why.
 */
data class MuleConnectionDecision(val targetDelayMs: Long, val reason: MuleDelayReason)
