/*
 * Hilt-injected fragment that shows the crash assist info screen through Compose navigation. It
 * supplies the view id, graph route and start destination, then builds a graph whose only
 * destination is that start path, so it opens straight on CrashAssistInfoScreen.
 */
package com.talvario.drivewell.features.crashAssist.ui.assistance.info

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.talvario.drivewell.R
import com.talvario.drivewell.features.crashAssist.ui.shared.route.CrashAssistanceMainNavGraph
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CrashAssistInfoComposeFragment : Hilt_CrashAssistInfoComposeFragment() {

    init {
        // Set in the initializer, so the title is in place before any lifecycle callback runs.
        mTitleResId = R.string.menu_crash_assist_info
    }

    override val composeViewIdRes: Int = R.id.crash_requirements
    override val navGraphRoute: String = CrashAssistanceMainNavGraph.path
    override val startDestination: String = CrashAssistInfoRoute.path

    override fun NavGraphBuilder.navigation() {
        composable(CrashAssistInfoRoute.path) {
            CrashAssistInfoScreen()
        }
    }

    companion object {
        /**
         * CrashAssistInfoFragmentRoute passes this tag to FragmentRoute.
         */
        const val TAG: String = "CrashAssistInfoComposeFragment"

        @JvmStatic
        fun newInstance(): CrashAssistInfoComposeFragment {
            return CrashAssistInfoComposeFragment()
        }
    }
}
