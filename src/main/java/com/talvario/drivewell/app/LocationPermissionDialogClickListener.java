/*
 * Handles the positive and negative buttons of a dialog on the all-location-permissions screen,
 * passing along the dialog and the analytics screen captured when the listener was created.
 */
package com.talvario.drivewell.app;

import android.app.Dialog;
import android.view.View;

import com.talvario.drivewell.types.AppAnalyticsScreenDw;
import com.talvario.sdk.types.AppAnalyticsScreen;

public final class LocationPermissionDialogClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Declared as the SDK's base screen type, but only ever set from the constructor's
     * app-specific subtype.
     */
    public final AppAnalyticsScreen analyticsScreen;
    public final Dialog dialog;
    public final RequestAllLocationPermissionsFragment fragment;

    public LocationPermissionDialogClickListener(RequestAllLocationPermissionsFragment requestAllLocationPermissionsFragment, AppAnalyticsScreenDw appAnalyticsScreenDw, Dialog dialog, int i) {
        this.kind = i;
        this.fragment = requestAllLocationPermissionsFragment;
        this.analyticsScreen = appAnalyticsScreenDw;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kind 0 is the positive button; every other kind goes to the negative handler.
        switch (this.kind) {
            case 0:
                RequestAllLocationPermissionsFragment.onDialogPositiveClicked(this.fragment, this.analyticsScreen, this.dialog, view);
                return;
            default:
                RequestAllLocationPermissionsFragment.onDialogNegativeClicked(this.fragment, this.analyticsScreen, this.dialog, view);
                return;
        }
    }
}
