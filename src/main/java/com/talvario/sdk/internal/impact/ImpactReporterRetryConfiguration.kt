package com.talvario.sdk.internal.impact

import com.talvario.mobilesdk.util.tminternal.util.RetryConfiguration

/**
 * Retries for reporting an impact to the crash module: the shared exponential defaults.
 */
internal class ImpactReporterRetryConfiguration : RetryConfiguration()
