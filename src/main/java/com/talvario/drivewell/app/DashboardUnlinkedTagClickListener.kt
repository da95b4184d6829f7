/*
 * Handles a click on the dashboard's unlinked tag element and sends the user toward the vehicles
 * screen by one of three paths. If AlertCardUtils enables the unlinked status, a button tap is
 * logged and VehiclesFragment is shown directly. Otherwise, if the shouldShowUnlinkedTagPopup
 * resource is false, DashboardFragment.callShowVehiclesScreen is called with no prompt. Else a
 * confirmation dialog appears, whose positive button makes that same call and whose negative
 * button cancels the dialog.
 */
package com.talvario.drivewell.app

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import com.talvario.drivewell.R
import com.talvario.drivewell.features.alertCards.data.AlertCardUtils
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.sdk.types.AppAnalyticsScreenDefault

class DashboardUnlinkedTagClickListener (private val fragment: DashboardFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        // These local functions serve as the dialog's button handlers and ignore the button index.
        fun dismissDialog(di: DialogInterface, i: Int) {
            di.cancel()
        }
        fun onPositiveClick(di: DialogInterface, i: Int) {
            DashboardFragment.callShowVehiclesScreen(fragment)
        }

        val extras = Bundle()
        extras.putBoolean("is_launched_from_dashboard", true)
        if (AlertCardUtils.shouldEnableTagUnlikedStatus(fragment.mActivity)) {
            fragment.analyticsLogger.logCustomEvent(
                AppAnalyticsScreenDefault.OVERVIEW, "button_tap",
                AppAnalyticsScreenDw.TAG_UNLINKED_BANNER, null
            )
            // This path skips both the popup check and callShowVehiclesScreen.
            fragment.mActivity.showFragment("VehiclesFragment")
        } else {
            if (!fragment.mActivity.getResources()
                    .getBoolean(R.bool.shouldShowUnlinkedTagPopup)
            ) {
                DashboardFragment.callShowVehiclesScreen(fragment)
                // Returning here means the dialog below is never built when the popup resource is
                // false.
                return
            }
            AlertDialog.Builder(fragment.mActivity)
                .setTitle(fragment.getString(R.string.dashLinkingRequiredPopupHeader))
                .setMessage(fragment.getString(R.string.dashLinkingRequiredPopupContent))
                .setPositiveButton(
                    fragment.getString(R.string.dashLinkingRequiredPopupOkay)
                ) { di, i -> onPositiveClick(di, i) }
                .setNegativeButton(
                    fragment.getString(R.string.cancel)
                ) { di, i -> dismissDialog(di, i) }
                .show()
        }
    }
}
