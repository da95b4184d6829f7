/*
 * Forwards each dialog button click, with its dialog and button id, to
 * ErrorCodeToErrorMessage.cancelDialog.
 */
package com.talvario.drivewell.util;

import android.content.DialogInterface;

public final class ErrorDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ErrorCodeToErrorMessage.cancelDialog(dialog, which);
    }
}
