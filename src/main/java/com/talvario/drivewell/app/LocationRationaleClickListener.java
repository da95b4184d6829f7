/*
 * Routes clicks on the location permission rationale screen: the why-we-need-it link and the
 * continue button.
 */
package com.talvario.drivewell.app;

import android.view.View;

public final class LocationRationaleClickListener implements View.OnClickListener {
    public final int kind;
    public final RequestLocationPermissionFragment fragment;

    public LocationRationaleClickListener(RequestLocationPermissionFragment requestLocationPermissionFragment, int i) {
        this.kind = i;
        this.fragment = requestLocationPermissionFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        RequestLocationPermissionFragment fragment = this.fragment;
        // Kind 0 opens the explanation; every other kind continues the permission flow, so
        // continue is the default path.
        switch (i) {
            case 0:
                RequestLocationPermissionFragment.onWhyNeedPermissionClicked(fragment, view);
                return;
            default:
                RequestLocationPermissionFragment.onContinueClicked(fragment, view);
                return;
        }
    }
}
