/*
 * Routes button clicks from the link-tag scan dialogs to the captured LinkTagScanFragment, passing
 * the dialog and button index on unchanged.
 */
package com.talvario.drivewell.app;

import android.content.DialogInterface;

/** Routes a dialog button click to the LinkTagScanFragment handler selected by {@code action}. */
public final class LinkTagScanClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final LinkTagScanFragment fragment;

    public LinkTagScanClickListener(LinkTagScanFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // One fragment can create three instances, with codes 0, 1 and 2, one for each dialog. Any
        // code other than 0 or 1 reaches the loading dialog handler.
        switch (action) {
            case 0:
                LinkTagScanFragment.onFailureDialogClick(fragment, dialog, which);
                break;
            case 1:
                LinkTagScanFragment.onErrorDialogClick(fragment, dialog, which);
                break;
            default:
                LinkTagScanFragment.onLoadingDialogClick(fragment, dialog, which);
                break;
        }
    }
}
