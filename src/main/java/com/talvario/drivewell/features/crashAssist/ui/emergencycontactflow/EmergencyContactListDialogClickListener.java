/*
 * Serves both buttons of a confirm dialog on the contact list screen with one class. The action
 * fixed at construction chooses confirm or cancel, and the dialog and which are passed on
 * unchanged.
 */
package com.talvario.drivewell.features.crashAssist.ui.emergencycontactflow;

import android.content.DialogInterface;

// Routes a dialog click to the list fragment handler chosen by action.
public final class EmergencyContactListDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final EmergencyContactListFragment fragment;

    public EmergencyContactListDialogClickListener(EmergencyContactListFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = action;
        EmergencyContactListFragment emergencyContactListFragment = this.fragment;
        switch (i) {
            case 0:
                EmergencyContactListFragment.onDialogConfirmClick(emergencyContactListFragment, dialog, which);
                return;
            // Any action but 0 counts as cancel, so 1 and 9 behave alike.
            default:
                EmergencyContactListFragment.onDialogCancelClick(emergencyContactListFragment, dialog, which);
                return;
        }
    }
}
