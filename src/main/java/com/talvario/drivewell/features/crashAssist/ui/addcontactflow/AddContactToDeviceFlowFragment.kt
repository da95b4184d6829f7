/*
 * Fragment that hosts a Compose navigation graph with a single destination, the add-contact
 * screen. The route path is both the start destination and the registered composable, so the
 * screen shows at once. The fragment sets its title at construction and hides the up button on
 * each resume. Back presses go to its handler.
 */
package com.talvario.drivewell.features.crashAssist.ui.addcontactflow

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.talvario.drivewell.R
import com.talvario.drivewell.common.navigation.Navigator
import com.talvario.drivewell.features.crashAssist.ui.shared.route.CrashAssistanceMainNavGraph
import com.talvario.sdk.CLog
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class AddContactToDeviceFlowFragment: Hilt_AddContactToDeviceFlowFragment() {

    @Inject
    lateinit var navigator: Navigator

    init {
        // Set in init, so the title is in place before any lifecycle callback runs.
        mTitleResId = R.string.add_drivewell_contact_screen_nav_title
    }

    /**
     * Must equal the path registered in navigation(), or the graph has no start screen.
     */
    override val startDestination: String = AddContactToDeviceRoute.path

    override val navGraphRoute: String = CrashAssistanceMainNavGraph.path

    override val composeViewIdRes: Int = R.id.add_ca_contact_screen

    override fun NavGraphBuilder.navigation() {
        composable(AddContactToDeviceRoute.path) {
            AddContactToDeviceScreen()
        }
    }

    override fun onResume() {
        super.onResume()
        mActivity.setDisplayHomeAsUpEnabled(false)
    }

    /**
     * Returns true for every back press and does nothing else.
     */
    override fun onBackPressed(): Boolean {
        return true
    }

    companion object {
        const val TAG = "AddContactToDeviceScreen"

        @JvmStatic
        fun newInstance(): AddContactToDeviceFlowFragment {
            CLog.v(TAG, "AddContactToDeviceFlowFragment newInstance")
            return AddContactToDeviceFlowFragment()
        }
    }
}
