package com.talvario.mobilesdk.drivedetector.internal.datasources.activity

import com.talvario.mobilesdk.drivedetector.internal.util.RetryConfiguration

/** Retries failed activity recognition requests with the default exponential backoff. */
internal class GoogleActivityRetryConfiguration : RetryConfiguration()
