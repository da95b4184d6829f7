/*
 * Turns each navigation request into a NavigationEvent and queues it on a buffered channel, which
 * a consumer reads through navigationEvents. Each method launches a coroutine in the injected
 * scope to send exactly one event, so callers return at once and never suspend. Events that are
 * sent but never received are logged instead of being lost silently.
 */
package com.talvario.drivewell.common.navigation

import android.os.Bundle
import com.talvario.drivewell.common.di.qualifier.NavigatorScope
import com.talvario.sdk.CLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch

class NavigatorImpl(
    @NavigatorScope private val scope: CoroutineScope,
) : Navigator {
    /**
     * With BUFFERED capacity, send suspends only when the default buffer is full. The
     * onUndeliveredElement handler runs when a queued event is dropped, for example after the
     * channel is cancelled.
     */
    private val _navigationEvent = Channel<NavigationEvent>(
        capacity = Channel.BUFFERED,
        onUndeliveredElement = {
            CLog.e("Navigator", "Failed to deliver navigation event: $it")
        },
    )

    /**
     * Exposed as a ReceiveChannel so outside code can only receive, and each event goes to one
     * receiver.
     */
    override val navigationEvents: ReceiveChannel<NavigationEvent> = _navigationEvent

    override fun exitNavigation() {
        scope.launch {
            _navigationEvent.send(
                NavigationEvent.ExitNavigation
            )
        }
    }

    override fun navigateBack(result: Bundle?) {
        scope.launch {
            _navigationEvent.send(
                NavigationEvent.BackNavigation(
                    result = result,
                ),
            )
        }
    }

    override fun navigateBackTo(
        route: Route,
        result: Bundle?,
        inclusive: Boolean,
    ) {
        scope.launch {
            _navigationEvent.send(
                NavigationEvent.BackNavigation(
                    route = route,
                    result = result,
                    inclusive = inclusive,
                ),
            )
        }
    }

    override fun navigateTo(
        route: Route,
        popBackIfPossible: Boolean,
        skipIfAlreadyCurrentRoute: Boolean,
        popUpTo: Route?,
        popUpToInclusive: Boolean?
    ) {
        scope.launch {
            _navigationEvent.send(
                NavigationEvent.ScreenNavigation(
                    route = route,
                    popBackIfPossible = popBackIfPossible,
                    skipIfAlreadyCurrentRoute = skipIfAlreadyCurrentRoute,
                    popUpTo = popUpTo,
                    popUpToInclusive = popUpToInclusive,
                ),
            )
        }
    }
}
