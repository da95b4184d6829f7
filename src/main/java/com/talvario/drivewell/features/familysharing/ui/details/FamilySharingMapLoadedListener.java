/*
 * Defers map-loaded work to one of two fragments, chosen by an int kind: the callback casts the
 * stored fragment and payload to the types that branch needs and calls a static method on that
 * fragment's class.
 */
package com.talvario.drivewell.features.familysharing.ui.details;

import com.talvario.drivewell.app.DwFragment;
import com.talvario.drivewell.features.familysharing.ui.profile.FSMemberTripsFragment;

import t7.OnMapLoadedCallback;
import t7.a_2;
import t7.i;

public final class FamilySharingMapLoadedListener implements OnMapLoadedCallback {
    public final int kind;
    public final DwFragment fragment;
    public final Object obj;

    public FamilySharingMapLoadedListener(DwFragment dwFragment, Object obj, int i) {
        this.kind = i;
        this.fragment = dwFragment;
        this.obj = obj;
    }

    @Override // t7.OnMapLoadedCallback
    public final void onMapLoaded() {
        int i = this.kind;
        DwFragment dwFragment = this.fragment;
        Object obj = this.obj;
        // Kind 0 needs a FamilySharingDetailsFragment and an a_2; any other kind needs an
        // FSMemberTripsFragment and an i, or the casts throw ClassCastException.
        switch (i) {
            case 0:
                FamilySharingDetailsFragment.applyCameraUpdate((FamilySharingDetailsFragment) dwFragment, (a_2) obj);
                return;
            default:
                FSMemberTripsFragment.onHiddenMapReady((FSMemberTripsFragment) dwFragment, (i) obj);
                return;
        }
    }
}
