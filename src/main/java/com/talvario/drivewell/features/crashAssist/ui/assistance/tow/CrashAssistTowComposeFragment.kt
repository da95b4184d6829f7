/*
 * Hilt-injected fragment that hosts a Compose navigation graph with one destination, the
 * request-tow screen. Its overrides supply the hosting view id, the graph route and the start
 * destination, which matches the single composable route it registers.
 */
package com.talvario.drivewell.features.crashAssist.ui.assistance.tow

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.talvario.drivewell.R
import com.talvario.drivewell.features.crashAssist.ui.shared.route.CrashAssistanceMainNavGraph
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CrashAssistTowComposeFragment : Hilt_CrashAssistTowComposeFragment() {

    override val composeViewIdRes: Int = R.id.crash_request_tow
    override val navGraphRoute: String = CrashAssistanceMainNavGraph.path
    override val startDestination: String = RequestTowRoute.path

    init {
        // Runs in the constructor, so the title resource is set before any lifecycle callback.
        mTitleResId = R.string.request_tow
    }

    override fun NavGraphBuilder.navigation() {
        // Same path as startDestination, so the graph opens on this screen.
        composable(RequestTowRoute.path) {
            RequestTowScreen()
        }
    }

    companion object {
        /**
         * Shared with CrashAssistTowFragmentRoute, which passes it as its tag.
         */
        const val TAG = "CrashAssistTowComposeFragment"

        @JvmStatic
        fun newInstance(): CrashAssistTowComposeFragment {
            return CrashAssistTowComposeFragment()
        }
    }
}
