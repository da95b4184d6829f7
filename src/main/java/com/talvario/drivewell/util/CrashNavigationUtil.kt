package com.talvario.drivewell.util

import com.talvario.drivewell.common.navigation.Navigator
import com.talvario.drivewell.common.navigation.Route
import com.talvario.drivewell.ui.shared.route.CrashMainRoute

/**
 * Restarts navigation from route: the back stack above CrashMainRoute is cleared (CrashMainRoute
 * too when clearStack is set). Navigator has no animation option, so animate has no effect.
 */
fun Navigator.restartFrom(route: Route, clearStack: Boolean = false, animate: Boolean = true) {
    this.navigateTo(
        route = route,
        popUpToInclusive = clearStack,
        popUpTo = CrashMainRoute(),
    )
}
