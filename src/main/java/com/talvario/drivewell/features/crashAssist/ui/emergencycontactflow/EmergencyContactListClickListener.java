/*
 * Shares one listener class among three buttons of the contact list screen; the action set at
 * construction picks which static fragment handler gets the clicked view.
 */
package com.talvario.drivewell.features.crashAssist.ui.emergencycontactflow;

import android.view.View;

// Routes a view click to the list fragment handler chosen by action.
public final class EmergencyContactListClickListener implements View.OnClickListener {
    public final int action;
    public final EmergencyContactListFragment fragment;

    public EmergencyContactListClickListener(EmergencyContactListFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        int i = action;
        EmergencyContactListFragment emergencyContactListFragment = this.fragment;
        switch (i) {
            case 0:
                EmergencyContactListFragment.onAddContactClick(emergencyContactListFragment, v);
                return;
            case 1:
                EmergencyContactListFragment.onBackClick(emergencyContactListFragment, v);
                return;
            // Every action other than 0 and 1, for example 2 or -1, runs the done handler, so a
            // new action needs its own case above this one.
            default:
                EmergencyContactListFragment.onDoneClick(emergencyContactListFragment, v);
                return;
        }
    }
}
