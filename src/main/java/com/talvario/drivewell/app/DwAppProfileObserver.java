/*
 * Adapts a lifecycle Observer to one of three DwApp static handlers, chosen by a selector fixed at
 * construction. Each change casts the emitted value to Profile and passes it to that handler along
 * with the stored app.
 */
package com.talvario.drivewell.app;

import androidx.lifecycle.Observer;

import com.talvario.sdk.types.Profile;

public final class DwAppProfileObserver implements Observer {
    public final int selector;
    public final DwApp app;

    public DwAppProfileObserver(DwApp dwApp, int i) {
        this.selector = i;
        this.app = dwApp;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.selector) {
            case 0:
                DwApp.startUsingAppWithProfile(this.app, (Profile) obj);
                return;
            case 1:
                DwApp.showRegisterTermsForProfile(this.app, (Profile) obj);
                return;
            // Every selector other than 0 and 1, including negative values, reaches this handler.
            default:
                DwApp.onUserAuthenticatedProfile(this.app, (Profile) obj);
                return;
        }
    }
}
