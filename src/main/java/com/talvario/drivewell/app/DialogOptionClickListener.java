/*
 * Handles a dialog button press for one of two screens. It carries a serializable payload captured
 * when the listener was built and passes it, with the dialog and the pressed button index, to that
 * screen's static handler.
 */
package com.talvario.drivewell.app;

import android.content.DialogInterface;

import com.talvario.drivewell.types.CustomAnalyticsEvent;

import java.io.Serializable;

public final class DialogOptionClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;
    public final Serializable payload;

    public DialogOptionClickListener(Object obj, Serializable serializable, int i) {
        this.kind = i;
        this.target = obj;
        this.payload = serializable;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Kind 0 expects a FeedbackSurveyFragment target with a CustomAnalyticsEvent payload; any
        // other kind expects a TutorialActivity with a String payload.
        switch (this.kind) {
            case 0:
                FeedbackSurveyFragment.dismissThankYouDialog((FeedbackSurveyFragment) this.target, (CustomAnalyticsEvent) this.payload, dialogInterface, i);
                return;
            default:
                TutorialActivity.onHardBrakeAlertPopupClick((TutorialActivity) this.target, (String) this.payload, dialogInterface, i);
                return;
        }
    }
}
