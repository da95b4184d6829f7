/*
 * Turns NavigationEvent values into screen changes through three paths: the activity's own back
 * stack, tutorial launches, and the NavController. navigate branches on the event type. For screen
 * navigation it then checks the route's tutorial and fragment flags, and otherwise navigates the
 * NavController by route. After a NavController back pop, setResult stores the event's result on
 * the entry that becomes current. After a NavController forward navigation, setRoute copies the
 * route's arguments onto the new entry. Cast failures for tutorial and fragment routes are logged
 * and not rethrown.
 */
package com.talvario.drivewell.common.navigation

import android.os.Bundle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.navOptions
import com.talvario.drivewell.app.AppModelActivity
import com.talvario.drivewell.util.TutorialUtils
import com.talvario.sdk.CLog

/**
 * Wrapper around [NavController] to assist with app navigation logic
 */
class NavigationDelegate(
    private val activity: AppModelActivity,
    private val navController: NavController,
) {
    /**
     * Navigate i.e. change the current screen, using an event
     */
    fun navigate(navigationEvent: NavigationEvent) {
        CLog.d("Received navigation event: %s", navigationEvent.toString())
        when (navigationEvent) {
            is NavigationEvent.ExitNavigation -> {
                // Exiting is left entirely to the activity; the NavController is not touched.
                activity.popBackStack(false)
            }

            is NavigationEvent.BackNavigation -> {
                // A null route pops one entry; otherwise the pop targets the given route, and
                // inclusive decides whether that route is removed too.
                if (navigationEvent.route == null) {
                    navController.popBackStack()
                } else {
                    val route = navigationEvent.route
                    if (route.isFragmentNavigation) {
                        try {
                            activity.popBackStackUntil(
                                (navigationEvent.route as FragmentRoute).fragmentTag,
                                navigationEvent.inclusive
                            )
                            // Returning here skips setResult, so fragment back navigation stores
                            // no result; if the cast fails, control falls through and the result
                            // is still stored.
                            return
                        } catch (ex: ClassCastException) {
                            CLog.e(TAG, "FragmentRoute must be used for fragment navigation: $route")
                        }
                    } else {
                        navController.popBackStack(
                            route = navigationEvent.route.pathToNavigate(),
                            inclusive = navigationEvent.inclusive
                        )
                    }
                }
                // Runs after the pop so the result lands on the entry now on top, which is the
                // screen being returned to.
                setResult(navigationEvent)
            }

            is NavigationEvent.ScreenNavigation -> {
                if (navigationEvent.route.isTutorialNavigation) {
                    tutorialNavigate(navigationEvent)
                } else if (navigationEvent.route.isFragmentNavigation) {
                    fragmentNavigate(navigationEvent)
                } else {
                    if (navigationEvent.skipIfAlreadyCurrentRoute) {
                        val currentBackStackEntry =
                            navController.currentBackStackEntry as? NavBackStackEntry
                        // Prevents stacking a second copy of the screen that is already showing.
                        if (currentBackStackEntry?.destination?.route == navigationEvent.route.pathToNavigate()) return
                    }

                    // Short-circuits so popBackStack runs only when requested. It returns false
                    // when nothing was popped, for example when the route is not on the stack, and
                    // that leads to a fresh navigate.
                    val popBackSuccessful = navigationEvent.popBackIfPossible &&
                            navController.popBackStack(
                                route = navigationEvent.route.pathToNavigate(),
                                inclusive = false
                            )
                    if (!popBackSuccessful) {
                        navController.navigate(
                            route = navigationEvent.route.pathToNavigate(),
                            navOptions = navOptions {
                                // Applied only when popUpTo is set; a null popUpToInclusive counts
                                // as false, so the popUpTo entry itself stays.
                                navigationEvent.popUpTo?.factory?.path?.let { path ->
                                    popUpTo(path) {
                                        inclusive = navigationEvent.popUpToInclusive ?: false
                                    }
                                }
                            },
                        )
                        // Not reached after a successful pop-back, so a reused entry keeps its
                        // original arguments.
                        setRoute(navigationEvent)
                    }
                }
            }
        }
    }

    /**
     * A key with no matching tutorial config does nothing.
     */
    private fun tutorialNavigate(navigation: NavigationEvent.ScreenNavigation) {
        try {
            val tutorialRoute = navigation.route as TutorialRoute
            val config = TutorialUtils.tutorialFromKey(tutorialRoute.mobileConfigKey)
            config?.let {
                TutorialUtils.showTutorialWithConfig(
                    activity,
                    activity.tutorialLauncher::launch,
                    config,
                    false
                )
            }
        } catch (ex: ClassCastException) {
            CLog.e(
                TAG,
                "TutorialRoute must be used for tutorial navigation: ${navigation.route}"
            )
        }
    }

    private fun fragmentNavigate(navigation: NavigationEvent.ScreenNavigation) {
        try {
            // Both route and popUpTo must be FragmentRoute; a wrong popUpTo type throws before
            // anything is popped or shown.
            val fragmentRoute = navigation.route as FragmentRoute
            (navigation.popUpTo as FragmentRoute?)?.fragmentTag?.let {
                activity.popBackStackUntil(
                    it,
                    navigation.popUpToInclusive ?: false
                )
            }
            // Runs after the optional pop, so the new fragment is shown on the trimmed stack.
            activity.showFragment(
                tag = fragmentRoute.fragmentTag,
                b = fragmentRoute.argumentsBundle
            )
        } catch (ex: ClassCastException) {
            CLog.e(
                TAG,
                "FragmentRoute must be used for fragment navigation: ${navigation.route}"
            )
        }
    }

    private fun setResult(navigationEvent: NavigationEvent.BackNavigation) {
        // Writes under the fixed key RESULT_KEY even when result is null; if no entry is current,
        // nothing is stored.
        navController.currentBackStackEntry?.savedStateHandle?.set(
            "RESULT_KEY",
            navigationEvent.result
        )
    }

    private fun setRoute(navigationEvent: NavigationEvent.ScreenNavigation) {
        // Called right after navigate, so the current entry is the one just created for this
        // route.
        val route = navigationEvent.route
        // copy the route's arguments into the current back stack entry
        navController.currentBackStackEntry?.arguments?.putAll(
            Bundle().apply { putAll(route.argumentsBundle) }
        )
    }

    companion object {
        /**
         * Tag used by the error logs for failed route casts.
         */
        private const val TAG = "NavigationDelegate"
    }
}
