/*
 * Routes a Google Maps ready callback to one of three screens' static handlers, chosen by an
 * integer kind. The target is cast to the type that kind expects, so kind and target must be
 * passed as a matching pair.
 */
package com.talvario.drivewell.cards;

import com.talvario.drivewell.features.familysharing.ui.profile.FSMemberMapFragment;
import com.talvario.drivewell.features.familysharing.ui.profile.FSMemberTripsFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

public final class MapReadyCallback implements OnMapReadyCallback {
    public final Object target;
    public final int kind;

    public MapReadyCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        // Kind 0 goes to the crash-assist card and 1 to the member map; any other value, such as 2
        // or -1, falls through to the trips fragment.
        switch (kind) {
            case 0:
                CrashAssistCardManager.onMapReady((CrashAssistCardManager) target, googleMap);
                break;
            case 1:
                FSMemberMapFragment.onGoogleMapLoaded((FSMemberMapFragment) target, googleMap);
                break;
            default:
                FSMemberTripsFragment.onViewCreatedMapReady((FSMemberTripsFragment) target, googleMap);
                break;
        }
    }
}
