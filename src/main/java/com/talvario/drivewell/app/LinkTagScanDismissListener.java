/*
 * Routes a dialog's dismissal to one of two static handlers on the captured LinkTagScanFragment,
 * chosen by an action code.
 */
package com.talvario.drivewell.app;

import android.content.DialogInterface;

/** Routes a dialog dismissal to the LinkTagScanFragment handler selected by {@code action}. */
public final class LinkTagScanDismissListener implements DialogInterface.OnDismissListener {
    public final int action;
    public final LinkTagScanFragment fragment;

    public LinkTagScanDismissListener(LinkTagScanFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Only 0 selects the failure dialog handler. Every other code selects the error dialog
        // handler, so the two dialogs need distinct codes to be told apart.
        switch (action) {
            case 0:
                LinkTagScanFragment.onFailureDialogDismiss(fragment, dialog);
                break;
            default:
                LinkTagScanFragment.onErrorDialogDismiss(fragment, dialog);
                break;
        }
    }
}
