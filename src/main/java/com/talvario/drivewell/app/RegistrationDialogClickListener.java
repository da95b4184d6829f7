/*
 * Handles the two buttons of a registration confirmation popup, passing the fragment and the popup
 * dialog to a static RegistrationFragment handler.
 */
package com.talvario.drivewell.app;

import android.app.Dialog;
import android.view.View;

public final class RegistrationDialogClickListener implements android.view.View.OnClickListener {
    public final int which;
    public final Dialog dialog;
    public final RegistrationFragment fragment;

    public RegistrationDialogClickListener(RegistrationFragment registrationFragment, Dialog dialog, int i) {
        this.which = i;
        this.fragment = registrationFragment;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // 0 is confirm; any other value is update. The same Dialog instance captured at
        // construction goes to both handlers along with the clicked view.
        switch (this.which) {
            case 0:
                RegistrationFragment.onConfirmationPopupConfirmClicked(this.fragment, this.dialog, view);
                return;
            default:
                RegistrationFragment.onConfirmationPopupUpdateClicked(this.fragment, this.dialog, view);
                return;
        }
    }
}
