/*
 * Tells the location-permission fragment when the user cancels its permission dialog, passing the
 * dialog along to the handler.
 */
package com.talvario.drivewell.app;

import android.content.DialogInterface;

public final class LocationPermissionCancelListener implements DialogInterface.OnCancelListener {
    public final RequestLocationPermissionFragment fragment;

    public LocationPermissionCancelListener(RequestLocationPermissionFragment requestLocationPermissionFragment) {
        this.fragment = requestLocationPermissionFragment;
    }

    /**
     * Android calls this on a back press, a touch outside or an explicit cancel(), not on ordinary
     * button clicks.
     */
    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        RequestLocationPermissionFragment.onPermissionDialogUserDismissed(this.fragment, dialogInterface);
    }
}
