/*
 * Builds the crash-assist dashboard card as a ComposeView whose content is a small navigation
 * host. The host nests a graph under the main crash-assist route, so starting it lands on the card
 * screen. A NavigationDelegate wraps the activity and the host's controller, and events read from
 * the injected navigator are handed to it while the card stays composed.
 */
package com.talvario.drivewell.features.crashAssist.ui.card

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.compose.rememberNavController

import com.talvario.drivewell.R
import com.talvario.drivewell.cards.DashboardCardManager
import com.talvario.drivewell.common.navigation.NavigationDelegate
import com.talvario.drivewell.common.navigation.Navigator
import com.talvario.drivewell.features.crashAssist.ui.shared.route.CrashAssistanceMainNavGraph
import com.talvario.drivewell.features.crashAssist.ui.shared.route.CrashAssistanceMainRoute

class CrashAssistComposeCardManager constructor(
    private val navigator: Navigator,
) : DashboardCardManager(R.layout.crash_assist_layout) {


    override fun createView(): ComposeView {
        val context = mDashboard.requireContext()
        return ComposeView(context).apply {
            id = R.id.crash_card
            setContent {
                val navController = rememberNavController()
                // remember keeps one delegate for the life of this composition, so recompositions
                // reuse it; mActivity!! throws if the activity is null when the content is first
                // composed.
                val delegate = remember { NavigationDelegate(mActivity!!, navController) }

                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // The start destination is the nested graph's route, so navigation resolves to
                    // that graph's own start, CrashAssistCardRoute, and the card shows first.
                    NavHost(
                        navController = navController,
                        startDestination = CrashAssistanceMainRoute.path,
                        route = CrashAssistanceMainNavGraph.path,
                    ) {
                        navigation(
                            startDestination = CrashAssistCardRoute.path,
                            route = CrashAssistanceMainRoute.path,
                        ) {
                            composable(
                                route = CrashAssistCardRoute.path,
                            ) {
                                CrashAssistCard()
                            }
                        }
                    }
                }

                // Forward navigation events from the navigator to the delegate.
                LaunchedEffect(Unit) {
                    // With the key Unit this loop starts once per entry into composition and is
                    // cancelled on leaving it, so events are forwarded only while the card is
                    // composed.
                    for (navigationEvent in navigator.navigationEvents) {
                        delegate.navigate(navigationEvent)
                    }
                }
            }
        }
    }

}
