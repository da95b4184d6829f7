/*
 * Sends clicks from the notifications-permission onboarding screen to that fragment's continue or
 * dismiss handler, as chosen by the selector. The fragment and view are passed through unchanged.
 */
package com.talvario.drivewell.app;

import android.view.View;

public final class OnboardingNotificationsClickListener implements android.view.View.OnClickListener {
    public final int which;
    public final OnboardingNotificationsPermissionFragment fragment;

    public OnboardingNotificationsClickListener(OnboardingNotificationsPermissionFragment onboardingNotificationsPermissionFragment, int i) {
        this.which = i;
        this.fragment = onboardingNotificationsPermissionFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only 0 means continue; any other value reaches the dismiss handler.
        switch (this.which) {
            case 0:
                OnboardingNotificationsPermissionFragment.onContinueClicked(this.fragment, view);
                return;
            default:
                OnboardingNotificationsPermissionFragment.onDismissClicked(this.fragment, view);
                return;
        }
    }
}
