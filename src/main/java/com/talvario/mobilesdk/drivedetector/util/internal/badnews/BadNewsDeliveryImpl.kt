/*
 * Holds the current set of bad-news items in a state flow for collectors to observe. Adding an
 * item publishes the larger set and then suspends in the grace period's run, while clearing
 * removes the item without waiting.
 */
package com.talvario.mobilesdk.drivedetector.util.internal.badnews

import com.talvario.mobilesdk.drivedetector.util.tminternal.badnews.BadNewsDelivery
import com.talvario.mobilesdk.drivedetector.util.tminternal.badnews.BadNewsDelivery.GracePeriod
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

internal class BadNewsDeliveryImpl<BadNews>(private val gracePeriod: GracePeriod) :
    BadNewsDelivery<BadNews> {

    /**
     * Because this is a set in a StateFlow, adding an item that is already present gives an equal
     * set, so collectors see no new value.
     */
    private val _badNews: MutableStateFlow<Set<BadNews>> = MutableStateFlow(setOf())

    override fun getBadNews(): Flow<Set<BadNews>> =
        _badNews.asStateFlow()

    override suspend fun addBadNews(badNews: BadNews) {
        _badNews.update { it + badNews }
        gracePeriod.run()
    }

    override fun clearBadNews(badNews: BadNews) {
        _badNews.update { it - badNews }
    }
}
