package app.dormevel

import android.content.DialogInterface

/**
 * OnDismiss listener for the Dashboard welcome dialog.
 */
class DashboardDismissListener(private val dashboardFragment: PartnerDashboardFragment) : DialogInterface.OnDismissListener {
    /**
     * Runs on every dismissal of the welcome dialog, however it was closed.
     */
    override fun onDismiss(dialog: DialogInterface) {
        dashboardFragment.onAcknowledgeDialogDismissed()
    }
}
