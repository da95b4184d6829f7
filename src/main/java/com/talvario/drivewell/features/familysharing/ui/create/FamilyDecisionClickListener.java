/*
 * Routes a click to one of two static handlers on FamilyDecisionFragment, picked by the kind given
 * at construction, so one listener class serves both handlers.
 */
package com.talvario.drivewell.features.familysharing.ui.create;

import android.view.View;

public final class FamilyDecisionClickListener implements View.OnClickListener {
    public final int kind;
    public final FamilyDecisionFragment fragment;

    public FamilyDecisionClickListener(FamilyDecisionFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        FamilyDecisionFragment fragment = this.fragment;
        // Kind 0 goes to onCreateButtonClick; any other value, such as 1 or -1, falls through to
        // onJoinButtonClick.
        switch (i) {
            case 0:
                FamilyDecisionFragment.onCreateButtonClick(fragment, view);
                return;
            default:
                FamilyDecisionFragment.onJoinButtonClick(fragment, view);
                return;
        }
    }
}
