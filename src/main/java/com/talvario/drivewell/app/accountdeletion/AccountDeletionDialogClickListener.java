/*
 * Routes a dialog button click to one of two static handlers on the account deletion fragment,
 * passing the fragment, dialog and button index through unchanged; selector 0 goes to the
 * acknowledge handler and every other value goes to the cancel handler.
 */
package com.talvario.drivewell.app.accountdeletion;

import android.content.DialogInterface;

public final class AccountDeletionDialogClickListener implements DialogInterface.OnClickListener {
    public final AccountDeletionRequestFragment fragment;

    // picks which fragment handler receives the click
    public final int selector;

    public AccountDeletionDialogClickListener(AccountDeletionRequestFragment fragmentReference, int value) {
        selector = value;
        fragment = fragmentReference;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch(selector){
            case 0: {
                AccountDeletionRequestFragment.onAcknowledgePopupClick(fragment, dialog, which);
                break;
            }
            default: {
                AccountDeletionRequestFragment.onCancelPopupClick(fragment, dialog, which);
                break;
            }
        }
    }
}
