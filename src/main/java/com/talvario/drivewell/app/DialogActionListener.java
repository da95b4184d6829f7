/*
 * Implements a dialog click listener that holds no target, only an action code chosen at
 * construction. Each click forwards the dialog and the clicked button index unchanged to one of
 * eight static handlers picked by that code.
 */
package com.talvario.drivewell.app;

import android.content.DialogInterface;

/** Routes a dialog button click to the static handler selected by {@code action}. */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    /**
     * Set once and never changed, so a given instance routes every click on its dialog to the same
     * handler.
     */
    public final int action;

    public DialogActionListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The button index is passed through as received; telling the positive, negative or
        // neutral button apart is left to each handler.
        switch (action) {
            case 0:
                DashboardFragment.DialogHandler.onDialogClick(dialog, which);
                break;
            case 1:
                DwRxFragment.onRxDialogClick(dialog, which);
                break;
            case 2:
                DwRxFragment.onErrorDialogClick(dialog, which);
                break;
            case 3:
                RequestActivityRecognitionPermissionFragment.onHighVolumeDialogClick(dialog, which);
                break;
            case 4:
                RequestAllLocationPermissionsFragment.onPermissionDialogClick(dialog, which);
                break;
            case 5:
                RequestLocationPermissionFragment.onDeniedOnceDialogClick(dialog, which);
                break;
            case 6:
                TripDetailActivity.onRxDialogClick(dialog, which);
                break;
            // Any code other than 0 to 6 is not rejected but routed to the feedback prompt
            // handler.
            default:
                TripDetailFeedbackDialog.onFeedbackPromptClick(dialog, which);
                break;
        }
    }
}
