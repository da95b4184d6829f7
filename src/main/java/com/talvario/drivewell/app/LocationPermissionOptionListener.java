/*
 * Forwards a dialog button press on the location-permission screen to either the open-settings
 * handler or the confirm-request handler.
 */
package com.talvario.drivewell.app;

import android.content.DialogInterface;

public final class LocationPermissionOptionListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final RequestLocationPermissionFragment fragment;

    public LocationPermissionOptionListener(RequestLocationPermissionFragment requestLocationPermissionFragment, int i) {
        this.kind = i;
        this.fragment = requestLocationPermissionFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The kind goes into a local named kind because the parameter i already holds the pressed
        // button index, which is passed to the handler unchanged.
        int kind = this.kind;
        RequestLocationPermissionFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                RequestLocationPermissionFragment.onOpenSettingsClicked(fragment, dialogInterface, i);
                return;
            default:
                RequestLocationPermissionFragment.onPermissionRequestConfirmed(fragment, dialogInterface, i);
                return;
        }
    }
}
