/*
 * Hosts a Compose navigation graph inside a ComposeView that it builds in onCreateView, with
 * subclasses supplying the graph, its route, its start destination and the view id. Inside the
 * composition, one LaunchedEffect records whether a real destination sits below the top back-stack
 * entry and forwards each navigator event to navigate(). onBackPressed reads that recorded flag to
 * decide whether to consume back. After the view is created, toolbar actions from the injected
 * updater set the title and the back-arrow state. onCreate pops the fragment at once when the
 * start destination is empty.
 */
package com.talvario.drivewell.common.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.talvario.drivewell.common.navigation.NavigationDelegate
import com.talvario.drivewell.common.navigation.NavigationEvent
import com.talvario.drivewell.common.util.runInLifecycle
import com.talvario.drivewell.features.crashAssist.ui.service.ComposeUIToolbarUpdater
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

abstract class BaseComposeDwFragment : Hilt_BaseComposeDwFragment() {

    /**
     * Written by the back-stack collector and read by onBackPressed; it stays false until the
     * first back-stack emission, so back is not consumed before then.
     */
    private var backStackAvailable = false

    @Inject
    lateinit var uIToolbarUpdater: ComposeUIToolbarUpdater

    abstract val composeViewIdRes: Int

    abstract fun NavGraphBuilder.navigation()

    abstract val navGraphRoute: String

    abstract val startDestination: String

    /**
     * Changes the up arrow and the pop-on-back setting together so the two never disagree.
     */
    private fun toggleBackNavFunction(enableBack: Boolean) {
        mActivity.setDisplayHomeAsUpEnabled(enableBack)
        setShouldPopBackOnBackPressed(enableBack)
    }

    open fun createComposeView(savedInstanceState: Bundle?): ComposeView {
        return ComposeView(requireContext()).apply {
            id = composeViewIdRes
            setContent {
                val navController = rememberNavController()
                // remember keeps one delegate for the composition, so recomposition does not build
                // a new one around the same controller.
                val navigationDelegate = remember {
                    NavigationDelegate(mActivity!!, navController)
                }
                NavHost(
                    navController = navController,
                    startDestination = startDestination,
                    route = navGraphRoute
                ) {
                    navigation()
                }

                // With the Unit key the effect starts once when the ComposeView enters
                // composition, and the collector launched into its scope is cancelled along with
                // it.
                LaunchedEffect(Unit) {
                    // Example: stack [graph, A, B] reversed and minus its top gives [A, graph],
                    // and A is not a NavGraph, so the flag is true; with [graph, A] only [graph]
                    // is left, so the flag is false.
                    navController.currentBackStackEntryFlow
                        .onEach {
                            // True when an entry below the top one is a real destination, not a graph
                            backStackAvailable =
                                navController.currentBackStack.value.reversed().drop(1).any { entry ->
                                    entry.destination !is NavGraph
                                }
                        }
                        .launchIn(this)

                    // The collector is launched before this loop, which suspends per event and
                    // handles events one at a time in order.
                    for (navigationEvent in navigator.navigationEvents) {
                        navigate(navigationDelegate, navigationEvent)
                    }
                }
            }
        }
    }

    /**
     * Open so a subclass can intercept an event before, or instead of, the delegate.
     */
    open fun navigate(
        navigationDelegate: NavigationDelegate,
        navigationEvent: NavigationEvent,
    ) {
        navigationDelegate.navigate(navigationEvent)
    }

    /**
     * True tells the caller back was handled here; false leaves back handling to the caller.
     */
    override fun onBackPressed(): Boolean {
        return if (backStackAvailable) {
            navigator.navigateBack()
            true
        } else {
            false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = createComposeView(savedInstanceState)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // titleText wins over titleResId, which is used only when the text is null; a null
        // enableBack leaves the back state unchanged.
        runInLifecycle {
            for (collectedToolbarActions in uIToolbarUpdater.actions) {
                collectedToolbarActions.titleText?.let {
                    setFragmentTitle(it)
                } ?: collectedToolbarActions.titleResId?.let { titleResId ->
                    setFragmentTitle(titleResId)
                }
                collectedToolbarActions.enableBack?.let {
                    toggleBackNavFunction(it)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An empty start destination makes the fragment remove itself right after creation.
        if (startDestination.isEmpty()) {
            mActivity.popBackStack(false)
        }
    }
}
