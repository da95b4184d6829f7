/*
 * Tells the location-permission fragment which of its two dialogs was dismissed, the app-settings
 * dialog or the permission flow dialog, chosen by kind.
 */
package com.talvario.drivewell.app;

import android.content.DialogInterface;

public final class LocationPermissionDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final RequestLocationPermissionFragment fragment;

    public LocationPermissionDismissListener(RequestLocationPermissionFragment requestLocationPermissionFragment, int i) {
        this.kind = i;
        this.fragment = requestLocationPermissionFragment;
    }

    /**
     * Android calls onDismiss after any close, whether by a button, a cancel or dismiss(), so this
     * also runs after a cancel listener fires.
     */
    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        int i = this.kind;
        RequestLocationPermissionFragment fragment = this.fragment;
        switch (i) {
            case 0:
                RequestLocationPermissionFragment.onAppSettingsDialogDismissed(fragment, dialogInterface);
                return;
            default:
                RequestLocationPermissionFragment.onPermissionDialogFlowDismissed(fragment, dialogInterface);
                return;
        }
    }
}
