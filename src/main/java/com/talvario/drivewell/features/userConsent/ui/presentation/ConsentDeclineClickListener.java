/*
 * Routes a click on a view in ConsentDeclineDialogFragment to one of two static handlers on that
 * fragment, chosen by an action code fixed at construction.
 */
package com.talvario.drivewell.features.userConsent.ui.presentation;

import android.view.View;

public final class ConsentDeclineClickListener implements View.OnClickListener {

    public final int action;

    public final ConsentDeclineDialogFragment fragment;

    public ConsentDeclineClickListener(ConsentDeclineDialogFragment consentDeclineDialogFragment, int action) {
        this.action = action;
        this.fragment = consentDeclineDialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        ConsentDeclineDialogFragment consentDeclineDialogFragment = this.fragment;
        // Code 0 calls onCloseClicked; every other value, not just 1, falls to onDoneClicked, so
        // an unexpected code acts as Done.
        switch (action) {
            case 0:
                ConsentDeclineDialogFragment.onCloseClicked(consentDeclineDialogFragment, view);
                break;
            default:
                ConsentDeclineDialogFragment.onDoneClicked(consentDeclineDialogFragment, view);
                break;
        }
    }
}
