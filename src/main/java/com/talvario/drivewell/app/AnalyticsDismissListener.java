/*
 * Forwards a dialog dismissal, with the analytics screen, to the educational-dismiss handler of
 * one of two fragments, chosen by the integer given at construction. The fragment is held as
 * DwFragment and cast to the concrete type only when the dismissal arrives.
 */
package com.talvario.drivewell.app;

import android.content.DialogInterface;

import com.talvario.drivewell.types.AppAnalyticsScreenDw;
import com.talvario.sdk.types.AppAnalyticsScreen;

public final class AnalyticsDismissListener implements android.content.DialogInterface.OnDismissListener {
    /**
     * 0 picks OnboardingLocationPermissionFragment; every other value picks
     * RequestAllLocationPermissionsFragment.
     */
    public final int which;
    public final DwFragment fragment;
    public final AppAnalyticsScreen screen;

    public AnalyticsDismissListener(DwFragment dwFragment, AppAnalyticsScreenDw appAnalyticsScreenDw, int i) {
        this.which = i;
        this.fragment = dwFragment;
        this.screen = appAnalyticsScreenDw;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.which) {
            case 0:
                // The cast throws ClassCastException if the stored fragment is not the type this
                // selector implies, so fragment and selector must be paired at construction.
                OnboardingLocationPermissionFragment.onEducationalDismissed((OnboardingLocationPermissionFragment) this.fragment, this.screen, dialogInterface);
                return;
            default:
                RequestAllLocationPermissionsFragment.onEducationalDismissed((RequestAllLocationPermissionsFragment) this.fragment, this.screen, dialogInterface);
                return;
        }
    }
}
