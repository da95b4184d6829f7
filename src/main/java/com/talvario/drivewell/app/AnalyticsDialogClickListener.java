/*
 * Routes a click on one of two buttons in an educational dialog to the matching static handler of
 * OnboardingLocationPermissionFragment. The analytics screen and dialog it was built with are
 * passed along. The integer given at construction fixes which handler runs, so one class serves
 * both buttons.
 */
package com.talvario.drivewell.app;

import android.app.Dialog;
import android.view.View;

import com.talvario.drivewell.types.AppAnalyticsScreenDw;
import com.talvario.sdk.types.AppAnalyticsScreen;

public final class AnalyticsDialogClickListener implements android.view.View.OnClickListener {
    /**
     * 0 selects the yes handler; any other value, not only 1, falls to the no handler.
     */
    public final int which;
    public final AppAnalyticsScreen screen;
    public final Dialog dialog;
    public final OnboardingLocationPermissionFragment fragment;

    /**
     * The screen arrives as AppAnalyticsScreenDw but is stored under the wider AppAnalyticsScreen
     * type it is assignable to.
     */
    public AnalyticsDialogClickListener(OnboardingLocationPermissionFragment onboardingLocationPermissionFragment, AppAnalyticsScreenDw appAnalyticsScreenDw, Dialog dialog, int i) {
        this.which = i;
        this.fragment = onboardingLocationPermissionFragment;
        this.screen = appAnalyticsScreenDw;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.which) {
            case 0:
                OnboardingLocationPermissionFragment.onEducationalYesClicked(this.fragment, this.screen, this.dialog, view);
                return;
            default:
                OnboardingLocationPermissionFragment.onEducationalNoClicked(this.fragment, this.screen, this.dialog, view);
                return;
        }
    }
}
