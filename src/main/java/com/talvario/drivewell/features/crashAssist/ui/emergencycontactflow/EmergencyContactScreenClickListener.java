/*
 * Serves the two contact-source buttons of the emergency contact screen with one class. The action
 * set at construction picks either choosing from contacts or manual entry, and the clicked view is
 * passed on.
 */
package com.talvario.drivewell.features.crashAssist.ui.emergencycontactflow;

import android.view.View;

// Routes a view click to the screen fragment handler chosen by action.
public final class EmergencyContactScreenClickListener implements View.OnClickListener {
    public final int action;
    public final EmergencyContactScreenFragment fragment;

    public EmergencyContactScreenClickListener(EmergencyContactScreenFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        int i = action;
        EmergencyContactScreenFragment emergencyContactScreenFragment = this.fragment;
        switch (i) {
            case 0:
                EmergencyContactScreenFragment.onSelectContactButtonClicked(emergencyContactScreenFragment, v);
                return;
            // Every action except 0 opens manual entry, so an unknown value is not rejected.
            default:
                EmergencyContactScreenFragment.onAddManuallyButtonClicked(emergencyContactScreenFragment, v);
                return;
        }
    }
}
