/*
 * Fragment that hosts the crash-assist feedback flow as a Compose navigation graph. The feedback
 * screen is the start destination, and a feedback dialog is a second destination in the same
 * graph. The routes, compose view id and title set here configure the base fragment.
 */
package com.talvario.drivewell.features.crashAssist.ui.feedback

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import com.talvario.drivewell.R
import com.talvario.drivewell.features.crashAssist.ui.feedback.dialog.CrashAssistFeedbackDialog
import com.talvario.drivewell.features.crashAssist.ui.feedback.dialog.CrashAssistFeedbackDialogRoute
import com.talvario.drivewell.features.crashAssist.ui.shared.route.CrashAssistanceMainNavGraph
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CrashAssistFeedbackComposeFragment : Hilt_CrashAssistFeedbackComposeFragment() {

    /**
     * Must match the route of the composable registered in navigation(), or the graph has no start
     * screen.
     */
    override val startDestination: String = CrashAssistFeedbackRoute.path
    override val navGraphRoute: String = CrashAssistanceMainNavGraph.path

    override val composeViewIdRes = R.id.crash_request_tow

    init {
        mTitleResId = R.string.feedbackTitle
    }

    override fun NavGraphBuilder.navigation() {
        composable(route = CrashAssistFeedbackRoute.path, content = {
            CrashAssistFeedbackScreen()
        })
        // As a dialog destination, CrashAssistFeedbackDialog shows on top of the feedback screen
        // instead of replacing it.
        dialog(route = CrashAssistFeedbackDialogRoute.path, content = {
            CrashAssistFeedbackDialog()
        })
    }

    companion object {

        /**
         * Same string as the name in CrashAssistFeedbackFragmentRoute.
         */
        const val TAG = "CrashAssistFeedbackComposeFragment"

        @JvmStatic
        fun newInstance(): CrashAssistFeedbackComposeFragment {
            return CrashAssistFeedbackComposeFragment()
        }

    }

}
