/*
 * Runs a Compose navigation graph inside a dialog fragment, while subclasses supply the graph, its
 * start route and its graph route. On attach it walks the context wrapper chain to find the
 * hosting AppModelActivity. When the dialog is created, it builds a ComposeView holding a NavHost
 * and a NavigationDelegate tied to that activity and the nav controller. Each event from navigator
 * is then passed to navigate, which dismisses the dialog on ExitNavigation and hands every other
 * event to the delegate. navigator and mActivity must both be set before the content composes.
 */
package com.talvario.drivewell.common.ui

import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.talvario.drivewell.app.AppModelActivity
import com.talvario.drivewell.common.navigation.NavigationDelegate
import com.talvario.drivewell.common.navigation.NavigationEvent
import com.talvario.drivewell.common.navigation.Navigator

abstract class BaseComposeDialogFragment : Hilt_BaseComposeDialogFragment() {

    lateinit var navigator: Navigator

    abstract fun NavGraphBuilder.navigation()

    /**
     * This method is used to allow custom processing of navigation events.
     */
    open fun navigate(
        navigationDelegate: NavigationDelegate,
        navigationEvent: NavigationEvent
    ) {
        // Subclasses can override this to intercept events, and calling super keeps the exit
        // handling and delegation.
        when (navigationEvent) {
            is NavigationEvent.ExitNavigation -> dismiss()
            else -> navigationDelegate.navigate(navigationEvent)
        }
    }

    lateinit var mActivity: AppModelActivity

    @get:IdRes
    abstract val composeViewIdRes: Int

    /**
     * The route for the start destination of this nav graph.
     */
    abstract val startDestination: String

    /**
     * The route for the graph of this nav graph.
     */
    abstract val navGraphRoute: String

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Unwrap context wrappers until the hosting activity is found
        var currentContext = context
        var activity: AppModelActivity? = null
        while (currentContext is ContextWrapper) {
            if (currentContext is AppModelActivity) {
                activity = currentContext
                break
            }
            currentContext = currentContext.baseContext
        }
        // Throws if the chain reaches a context that is not a wrapper without meeting an
        // AppModelActivity, so the fragment cannot attach to any other host.
        mActivity = requireNotNull(activity)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext())

        val composeView = ComposeView(requireContext())

        composeView.setContent {
            val navController = rememberNavController()

            // remember keeps one delegate for the composition, so recompositions reuse it with the
            // same controller.
            val navDelegate = remember { NavigationDelegate(mActivity, navController) }

            NavHost(
                navController = navController,
                startDestination = startDestination,
                route = navGraphRoute,
                builder = { navigation() }
            )

            // Keyed on Unit, the effect starts once when the content first composes, and its loop
            // is cancelled when the composition is disposed.
            LaunchedEffect(Unit) {
                for (navigationEvent in navigator.navigationEvents) {
                    navigate(navDelegate, navigationEvent)
                }
            }
        }

        dialog.setContentView(composeView)

        return dialog
    }
}
