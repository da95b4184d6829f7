/*
 * Serves the two buttons of the contacts permission screen with one class. The action set at
 * construction chooses between opening settings and skipping, and the clicked view is passed to
 * that handler.
 */
package com.talvario.drivewell.features.crashAssist.ui.emergencycontactflow;

import android.view.View;

// Routes a view click to the permission fragment handler chosen by action.
public final class RequestContactsPermissionClickListener implements View.OnClickListener {
    public final int action;
    public final RequestContactsPermissionFragment fragment;

    public RequestContactsPermissionClickListener(RequestContactsPermissionFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        int i = action;
        RequestContactsPermissionFragment requestContactsPermissionFragment = this.fragment;
        switch (i) {
            case 0:
                RequestContactsPermissionFragment.onOpenSettingsClick(requestContactsPermissionFragment, v);
                return;
            // Any action other than 0, not only 1, runs the skip handler.
            default:
                RequestContactsPermissionFragment.onSkipClick(requestContactsPermissionFragment, v);
                return;
        }
    }
}
