/*
 * Routes onboarding location-permission button clicks to handlers on
 * OnboardingLocationPermissionFragment that are split by Android version. One listener class
 * covers the continue and close buttons of each variant.
 */
package com.talvario.drivewell.app;

import android.view.View;

public final class OnboardingLocationClickListener implements android.view.View.OnClickListener {
    public final int which;
    public final OnboardingLocationPermissionFragment fragment;

    public OnboardingLocationClickListener(OnboardingLocationPermissionFragment onboardingLocationPermissionFragment, int i) {
        this.which = i;
        this.fragment = onboardingLocationPermissionFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // 0 is the Android 11 continue handler, 1 the Android 9 continue, 2 the Android 10 close,
        // and any other value the Android 10 continue.
        switch (this.which) {
            case 0:
                OnboardingLocationPermissionFragment.onAndroid11ContinueClicked(this.fragment, view);
                return;
            case 1:
                OnboardingLocationPermissionFragment.onAndroid9ContinueClicked(this.fragment, view);
                return;
            case 2:
                OnboardingLocationPermissionFragment.onAndroid10CloseClicked(this.fragment, view);
                return;
            default:
                OnboardingLocationPermissionFragment.onAndroid10ContinueClicked(this.fragment, view);
                return;
        }
    }
}
