/*
 * Routes the three buttons of the all-location-permissions screen to the fragment's static
 * handlers: continue, open settings and later.
 */
package com.talvario.drivewell.app;

import android.view.View;

public final class LocationPermissionClickListener implements View.OnClickListener {
    public final int kind;
    public final RequestAllLocationPermissionsFragment fragment;

    public LocationPermissionClickListener(RequestAllLocationPermissionsFragment requestAllLocationPermissionsFragment, int i) {
        this.kind = i;
        this.fragment = requestAllLocationPermissionsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        RequestAllLocationPermissionsFragment fragment = this.fragment;
        // Kinds 0 and 1 are continue and settings; any other value is treated as the later button,
        // so a kind outside 0 to 2 still runs a handler instead of failing.
        switch (i) {
            case 0:
                RequestAllLocationPermissionsFragment.onContinueClicked(fragment, view);
                return;
            case 1:
                RequestAllLocationPermissionsFragment.onSettingsClicked(fragment, view);
                return;
            default:
                RequestAllLocationPermissionsFragment.onLaterClicked(fragment, view);
                return;
        }
    }
}
