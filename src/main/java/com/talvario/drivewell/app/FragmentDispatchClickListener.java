/*
 * Sends a click to one of ten static screen handlers, each taking the receiver and the clicked
 * view. The receiver is held as View.OnCreateContextMenuListener and cast to the concrete class
 * the selector names. That common type lets one field hold either an AlertDialog or one of the
 * fragments, since dialogs and fragments both implement the interface.
 */
package com.talvario.drivewell.app;

import android.app.AlertDialog;
import android.view.View;

public final class FragmentDispatchClickListener implements android.view.View.OnClickListener {
    public final int which;
    /**
     * The runtime class must match the selector, or the cast in onClick throws ClassCastException.
     */
    public final View.OnCreateContextMenuListener listener;

    public FragmentDispatchClickListener(View.OnCreateContextMenuListener onCreateContextMenuListener, int i) {
        this.which = i;
        this.listener = onCreateContextMenuListener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // 0 dismisses an AlertDialog; 1 to 8 each name a fragment's handler; 9 and any other value
        // run SafetyReminderFragment.handleContinue.
        switch (this.which) {
            case 0:
                AppModelActivity.dismissDialogOnClick((AlertDialog) this.listener, view);
                return;
            case 1:
                CrashAssistInfoFragment.openCrashRequirementsFragment((CrashAssistInfoFragment) this.listener, view);
                return;
            case 2:
                CrashAssistSceneTipsFragment.onDoneClick((CrashAssistSceneTipsFragment) this.listener, view);
                return;
            case 3:
                DistractionSummaryFragment.openLatestTripDetails((DistractionSummaryFragment) this.listener, view);
                return;
            case 4:
                EditVehicleFragment.handleSaveClick((EditVehicleFragment) this.listener, view);
                return;
            case 5:
                InviteDriversFragment.onSkipClick((InviteDriversFragment) this.listener, view);
                return;
            case 6:
                LinkTagScanFragment.onLinkTagButtonClick((LinkTagScanFragment) this.listener, view);
                return;
            case 7:
                OnboardingBluetoothPermissionFragment.onContinueClicked((OnboardingBluetoothPermissionFragment) this.listener, view);
                return;
            case 8:
                RegisterTermsFragment.onContinueClicked((RegisterTermsFragment) this.listener, view);
                return;
            default:
                SafetyReminderFragment.handleContinue((SafetyReminderFragment) this.listener, view);
                return;
        }
    }
}
