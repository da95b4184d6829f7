/*
 * Serves as several trip detail and settings callbacks through one pair of untyped fields, target
 * and argument, whose types depend on which method is called. Methods a and b always treat the
 * target as TripDetailActivity. accept uses the selector to choose between resuming the crash flow
 * and setting the settings opt-out visibility.
 */
package com.talvario.drivewell.app;

import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import com.talvario.drivewell.util.RX;

public final class TripDetailCallback implements RX.Consumer, com.google.android.gms.maps.GoogleMap.OnMapLoadedCallback, t7.e_2 {
    public final int which;
    public final Object target;
    public final Object argument;

    public TripDetailCallback(int i, Object obj, Object obj2) {
        this.which = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override // com.google.android.gms.maps.GoogleMap.OnMapLoadedCallback
    public boolean a(v7.d_2 tripEvent) {
        // The stored argument is cast to t7.i, and the result of onShowMarker is returned as is.
        return TripDetailActivity.onShowMarker((TripDetailActivity) this.target, (t7.i) this.argument, tripEvent);
    }

    @Override // com.talvario.drivewell.util.RX.Consumer
    public void accept(Object obj) {
        // 0 expects an AppModelActivity target, a String argument and a Lifecycle.Event; any other
        // value expects a SettingsFragment, a ViewGroup and a Boolean.
        switch (this.which) {
            case 0:
                AppModelActivity.onResumeCrashFlow((AppModelActivity) this.target, (String) this.argument, (Lifecycle.Event) obj);
                return;
            default:
                SettingsFragment.applyOptOutVisibility((SettingsFragment) this.target, (ViewGroup) this.argument, (Boolean) obj);
                return;
        }
    }

    @Override // t7.e_2
    public void b(v7.d_2 tripEvent) {
        // Here the argument must be a Boolean, unlike in a, so one instance cannot serve both
        // methods.
        TripDetailActivity.onMarkerClick((TripDetailActivity) this.target, (Boolean) this.argument, tripEvent);
    }

    @Override // com.google.android.gms.maps.GoogleMap.OnMapLoadedCallback
    public void onMapLoaded() {
    }
}
