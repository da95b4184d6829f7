/*
 * Adapts AppModelActivity's static crash-flow and tutorial-result handlers to a consumer and an
 * activity-result callback, both bound to the one activity given at construction.
 */
package com.talvario.drivewell.app;

import androidx.activity.result.ActivityResult;

import com.talvario.drivewell.util.RX;

public final class AppModelCallback implements e.a_2, RX.Consumer {
    public final AppModelActivity activity;

    public AppModelCallback(AppModelActivity appModelActivity) {
        this.activity = appModelActivity;
    }

    @Override
    public void accept(Object obj) {
        // The consumed value must be a String, which is handed on to start the crash flow.
        AppModelActivity.startCrashFlow(this.activity, (String) obj);
    }

    @Override
    public void onActivityResult(Object obj) {
        AppModelActivity.handleTutorialResult(this.activity, (ActivityResult) obj);
    }
}
