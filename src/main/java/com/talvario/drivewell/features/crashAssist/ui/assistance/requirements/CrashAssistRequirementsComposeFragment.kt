/*
 * Hilt-injected fragment that hosts a Compose navigation graph for the crash-assist requirements
 * screen. The start destination and the single composable both use
 * CrashAssistRequirementsRoute.path, so that screen opens first. TAG and newInstance let other
 * code find and create the fragment.
 */
package com.talvario.drivewell.features.crashAssist.ui.assistance.requirements

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.talvario.drivewell.R
import com.talvario.drivewell.features.crashAssist.ui.shared.route.CrashAssistanceMainNavGraph
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CrashAssistRequirementsComposeFragment : Hilt_CrashAssistRequirementsComposeFragment() {
    override val startDestination = CrashAssistRequirementsRoute.path
    override val navGraphRoute = CrashAssistanceMainNavGraph.path

    override val composeViewIdRes: Int = R.id.crash_requirements

    init {
        mTitleResId = R.string.menu_crash_assist_requirements
    }

    override fun NavGraphBuilder.navigation() {
        // Registered under the same path as startDestination; if the two differ, the graph cannot
        // resolve its start destination.
        composable(CrashAssistRequirementsRoute.path) {
           CrashAssistRequirementsScreen()
        }
    }

    companion object {
        const val TAG = "CrashAssistRequirementsComposeFragment"

        @JvmStatic
        fun newInstance(): CrashAssistRequirementsComposeFragment = CrashAssistRequirementsComposeFragment()
    }
}
