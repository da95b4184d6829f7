/*
 * Shows the notification-permission info dialog in a Hilt-injected fragment whose Compose content
 * is a navigation graph with one destination, NPInfoDialogRoute, which is also its start
 * destination. The overridden properties supply the view id, the graph route and the start
 * destination, and navigation() registers npInfoDialogDestination under that route. When the
 * dialog is dismissed, it first runs the optional listener and then posts a fragment result saying
 * whether notifications are still off.
 */
package com.talvario.drivewell.features.crashAssist.ui.notificationpermission

import android.content.DialogInterface
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.talvario.drivewell.R
import com.talvario.drivewell.common.data.service.PermissionsService
import com.talvario.drivewell.features.crashAssist.ui.shared.route.CrashAssistanceMainNavGraph
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class NPInfoDialogFragment(onDismissListener: (() -> Unit)? = null) : Hilt_NPInfoDialogFragment() {
    @Inject
    lateinit var permissionsService: PermissionsService
    private val onDismissListener: (() -> Unit)? = onDismissListener

    override val composeViewIdRes: Int
        get() {
            return R.id.ca_np_info
        }

    override val navGraphRoute: String
        get() = CrashAssistanceMainNavGraph.path

    override val startDestination: String
        get() = NPInfoDialogRoute.path

    override fun NavGraphBuilder.navigation() {
        composable(NPInfoDialogRoute.path, content = npInfoDialogDestination)
    }

    @Override
    override fun onDismiss(dialog: DialogInterface) {
        onDismissListener?.invoke()
        super.onDismiss(dialog)
        // The listener runs before super.onDismiss and the result is set after it. The stored flag
        // is the negation of areNotificationsEnabledSync, so enabled notifications give false.
        val supportFragmentManager: FragmentManager = mActivity.supportFragmentManager
        // Report back whether notifications are still disabled
        supportFragmentManager.setFragmentResult("dash_run_launch_items", bundleOf(Pair("dash_refresh_eng_banners_result", !permissionsService.areNotificationsEnabledSync)))
    }

    companion object {
        const val TAG = "NPInfoDialogFragment"

        @JvmStatic
        public final fun newInstance(onDismissListener: (() -> Unit)? = null): NPInfoDialogFragment {
            return NPInfoDialogFragment(onDismissListener)
        }
    }
}
