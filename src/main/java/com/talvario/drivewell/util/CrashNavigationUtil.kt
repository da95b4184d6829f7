package com.talvario.drivewell.util

import com.talvario.drivewell.common.navigation.Navigator
import com.talvario.drivewell.common.navigation.Route
import com.talvario.drivewell.ui.shared.route.CrashMainRoute

/**
 * Restarts navigation with CrashMainRoute as the default route, and never pops until the route.
 */
fun Navigator.restartFrom(route: Route, clearStack: Boolean = false, animate: Boolean = true) {
    this.navigateTo(
        route = route,
        clearStack = clearStack,
        animate = animate,
        defaultRoute = CrashMainRoute(),
        popUntilRoute = false,
    )
}
