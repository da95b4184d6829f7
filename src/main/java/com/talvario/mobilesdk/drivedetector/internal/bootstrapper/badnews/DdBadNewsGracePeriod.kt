/*
 * Supplies a BadNewsDelivery.GracePeriod whose run suspends the calling coroutine for five seconds
 * before returning; cancelling that coroutine ends the wait early.
 */
package com.talvario.mobilesdk.drivedetector.internal.bootstrapper.badnews

import com.talvario.mobilesdk.drivedetector.util.tminternal.badnews.BadNewsDelivery
import kotlinx.coroutines.delay
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class DdBadNewsGracePeriod : BadNewsDelivery.GracePeriod {

    override suspend fun run() {
        delay(GRACE_PERIOD)
    }

    companion object {
        private val GRACE_PERIOD = 5.toDuration(DurationUnit.SECONDS)
    }
}
