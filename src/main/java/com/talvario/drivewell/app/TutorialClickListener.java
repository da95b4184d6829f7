/*
 * Routes the tutorial activity's skip and back buttons to its static handlers, picked by the kind
 * fixed at construction.
 */
package com.talvario.drivewell.app;

import android.view.View;

public final class TutorialClickListener implements View.OnClickListener {
    public final int kind;
    public final TutorialActivity activity;

    public TutorialClickListener(TutorialActivity tutorialActivity, int i) {
        this.kind = i;
        this.activity = tutorialActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        TutorialActivity tutorialActivity = this.activity;
        // Only kind 0 skips; every other value behaves as the back button.
        switch (i) {
            case 0:
                TutorialActivity.onSkipButtonClick(tutorialActivity, view);
                return;
            default:
                TutorialActivity.onBackButtonClick(tutorialActivity, view);
                return;
        }
    }
}
