package com.talvario.mobilesdk.drivedetector.util.tminternal.badnews

import com.talvario.mobilesdk.drivedetector.util.internal.badnews.BadNewsDeliveryImpl

/**
 * Creates a [BadNewsDelivery] that uses the given [gracePeriod].
 */
internal fun <BadNews> badNewsDelivery(gracePeriod: BadNewsDelivery.GracePeriod): BadNewsDelivery<BadNews> {
    // Callers pick the BadNews type; the return type keeps BadNewsDeliveryImpl out of their
    // signatures.
    return BadNewsDeliveryImpl(gracePeriod)
}
