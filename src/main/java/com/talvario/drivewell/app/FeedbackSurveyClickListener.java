/*
 * Routes clicks on the feedback survey screen to the fragment's static handlers, with the kind
 * fixed when the listener is created.
 */
package com.talvario.drivewell.app;

import android.view.View;

public final class FeedbackSurveyClickListener implements View.OnClickListener {
    public final int kind;
    public final FeedbackSurveyFragment fragment;

    public FeedbackSurveyClickListener(FeedbackSurveyFragment feedbackSurveyFragment, int i) {
        this.kind = i;
        this.fragment = feedbackSurveyFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        FeedbackSurveyFragment fragment = this.fragment;
        // Kind 0 is the submit button; every other kind is handled as a click on the top part of
        // the screen.
        switch (i) {
            case 0:
                FeedbackSurveyFragment.onSubmitButtonClick(fragment, view);
                return;
            default:
                FeedbackSurveyFragment.onTopPartClick(fragment, view);
                return;
        }
    }
}
