/*
 * Lets one listener class serve both buttons of the manual add-contact dialog. The action number
 * fixed at construction picks the static dialog handler, and the clicked view is passed straight
 * through.
 */
package com.talvario.drivewell.features.crashAssist.ui.emergencycontactflow;

import android.view.View;

// Routes a view click to the dialog handler chosen by action.
public final class AddContactDialogClickListener implements View.OnClickListener {
    public final int action;
    public final AddEmergencyContactManuallyDialog dialog;

    public AddContactDialogClickListener(AddEmergencyContactManuallyDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        int i = action;
        AddEmergencyContactManuallyDialog dialog = this.dialog;
        switch (i) {
            case 0:
                AddEmergencyContactManuallyDialog.onCancelButtonClick(dialog, v);
                return;
            // Any action other than 0, such as 1 or 5, lands here and runs the add-contact
            // handler.
            default:
                AddEmergencyContactManuallyDialog.onAddContactButtonClick(dialog, v);
                return;
        }
    }
}
