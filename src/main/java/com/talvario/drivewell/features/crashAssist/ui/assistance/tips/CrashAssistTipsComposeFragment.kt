/*
 * Fragment that hosts CrashAssistTipsScreen as the only destination of a Compose navigation graph.
 * The title is set when the object is built. The same route path is both the registered composable
 * and the start destination, so the screen opens straight away.
 */
package com.talvario.drivewell.features.crashAssist.ui.assistance.tips

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import com.talvario.drivewell.R
import com.talvario.drivewell.common.navigation.NavigationDelegate
import com.talvario.drivewell.common.navigation.NavigationEvent
import com.talvario.drivewell.features.crashAssist.ui.shared.route.CrashAssistanceMainNavGraph

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CrashAssistTipsComposeFragment :
    Hilt_CrashAssistTipsComposeFragment() {

    init {
        mTitleResId = R.string.menu_crash_tips
    }

    override fun NavGraphBuilder.navigation() {
        composable(CrashAssistTipsRoute.path) {
            CrashAssistTipsScreen()
        }
    }

    override val startDestination: String = CrashAssistTipsRoute.path

    override fun navigate(
        navigationDelegate: NavigationDelegate,
        navigationEvent: NavigationEvent
    ) {
        // Only back navigation is handled; any other event is ignored.
        if (navigationEvent is NavigationEvent.BackNavigation) {
            mActivity.popBackStack(false)
        }
    }

    override val navGraphRoute: String = CrashAssistanceMainNavGraph.path

    override val composeViewIdRes: Int = R.id.crash_tips

    companion object {
        /**
         * The same string as the name passed to CrashAssistTipsFragmentRoute.
         */
        const val TAG = "CrashAssistTipsComposeFragment"

        @JvmStatic
        fun newInstance(): CrashAssistTipsComposeFragment {
            return CrashAssistTipsComposeFragment()
        }
    }
}
