package com.talvario.drivewell.common.navigation

import android.os.Bundle

/**
 * Sealed, so the when in NavigationDelegate.navigate covers every case without an else branch. A
 * BackNavigation without a route pops one entry, and a null popUpToInclusive is treated as false.
 */
sealed interface NavigationEvent {

    /**
     * Event for navigating back, either to the previous screen or to the previous instance of [route]
     */
    data class BackNavigation(
        val route: Route? = null,
        val result: Bundle? = null,
        val inclusive: Boolean = false,
    ) : NavigationEvent

    /**
     * Event for navigating to a new screen
     *
     * @param [popBackIfPossible] - If true, cause the NavigationDelegate to try to pop back to the given route if the route is already on the back stack
     * @param [skipIfAlreadyCurrentRoute] - If true, the NavigationDelegate will do nothing if the given route is already the current route
     * @param [popUpTo] - If non-null, all routes up to and excluding this instance will be cleared from the back stack
     * @param [popUpToInclusive] - Whether to also pop the given popUpTo route from the back stack
     */
    data class ScreenNavigation(
        val route: Route,
        val popBackIfPossible: Boolean = false,
        val skipIfAlreadyCurrentRoute: Boolean = true,
        val popUpTo: Route? = null,
        val popUpToInclusive: Boolean? = null,
    ) : NavigationEvent

    /**
     * Event for exiting the app
     */
    data object ExitNavigation : NavigationEvent
}
