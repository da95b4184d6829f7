/*
 * Routes dialog button clicks to handlers bound to an instance. The constructor stores an action
 * code and a target object. On a click, onClick casts the target to the class that code names and
 * passes it, with the dialog and the button index, to a static handler. The target's runtime type
 * must match the code, because a mismatch only throws when the button is clicked.
 */
package com.talvario.drivewell.app;

import android.content.DialogInterface;

/** Routes a dialog button click to the handler of {@code target} selected by {@code action}. */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Object target;

    public DialogClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Codes 0 and 1 expect inner handler objects of DashboardFragment and
        // TripDetailFeedbackDialog, while codes 2 to 4 expect the fragment, app or activity
        // itself.
        switch (action) {
            case 0:
                DashboardFragment.DialogHandler.onDialogButtonClick((DashboardFragment.DialogHandler) target, dialog, which);
                break;
            case 1:
                TripDetailFeedbackDialog.Subscriber.onFeedbackPromptClick((TripDetailFeedbackDialog.Subscriber) target, dialog, which);
                break;
            case 2:
                ContactUsByEmailFragment.onEmailDialogClick((ContactUsByEmailFragment) target, dialog, which);
                break;
            case 3:
                DwApp.onPermissionDialogClick((DwApp) target, dialog, which);
                break;
            case 4:
                OnboardingLocationPermissionFragment.onDeniedOnceDialogClick((OnboardingLocationPermissionFragment) target, dialog, which);
                break;
            // Codes outside 0 to 4 fall through to here, so target must then be a
            // TripDetailActivity.
            default:
                TripDetailActivity.onFeedbackPromptClick((TripDetailActivity) target, dialog, which);
                break;
        }
    }
}
