/*
 * Mirrors each flow item onto a single bad-news entry while passing items through unchanged: a
 * match adds it and a non-match clears it, so the latest item decides.
 */
package com.talvario.mobilesdk.drivedetector.util.tminternal.badnews

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

internal fun <T, BadNews> Flow<T>.reportingBadNews(
    badNewsDelivery: BadNewsDelivery<BadNews>,
    badNews: BadNews,
    predicate: (T) -> Boolean
): Flow<T> {
    return this.onEach {
        if (predicate(it)) {
            badNewsDelivery.addBadNews(badNews)
        } else {
            badNewsDelivery.clearBadNews(badNews)
        }
    }
}
