package com.talvario.sdk

/**
 * The outcome of a config fetch: whether it should be tried again (a failure other than a 4xx
 * rejection), and whether the configuration changed (null when the fetch failed).
 */
data class ConfigFetchResult(
    @JvmField val retry: Boolean,
    @JvmField val changed: Boolean?
)
