/*
 * Forwards a view click to one of two static handlers on UserConsentFragment, picked by the action
 * code given at construction.
 */
package com.talvario.drivewell.features.userConsent.ui.presentation;

import android.view.View;

public final class UserConsentClickListener implements View.OnClickListener {

    public final int action;

    public final UserConsentFragment fragment;

    public UserConsentClickListener(UserConsentFragment userConsentFragment, int action) {
        this.action = action;
        this.fragment = userConsentFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        UserConsentFragment userConsentFragment = this.fragment;
        // Code 0 signs out; any other code continues, so a wrong code quietly triggers
        // onContinueClick.
        switch (action) {
            case 0:
                UserConsentFragment.onSignOutClick(userConsentFragment, view);
                break;
            default:
                UserConsentFragment.onContinueClick(userConsentFragment, view);
                break;
        }
    }
}
