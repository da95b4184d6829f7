package com.talvario.drivewell.common.navigation

import android.os.Bundle
import kotlinx.coroutines.channels.ReceiveChannel

/**
 * Screen navigation requests from view models. Each call becomes one [NavigationEvent] on
 * [navigationEvents], which the screen host's NavigationDelegate carries out.
 */
interface Navigator {

    val navigationEvents: ReceiveChannel<NavigationEvent>

    fun exitNavigation()

    fun navigateBack(result: Bundle? = null)

    fun navigateBackTo(
        route: Route,
        result: Bundle? = null,
        inclusive: Boolean = false,
    )

    fun navigateTo(
        route: Route,
        popBackIfPossible: Boolean = false,
        skipIfAlreadyCurrentRoute: Boolean = true,
        popUpTo: Route? = null,
        popUpToInclusive: Boolean? = null
    )
}
