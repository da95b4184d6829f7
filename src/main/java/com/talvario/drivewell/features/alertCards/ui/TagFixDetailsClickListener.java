/*
 * Routes a button click to one of two static handlers on TagFixDetailsFragment, chosen by the kind
 * fixed at construction, so one listener class serves both buttons.
 */
package com.talvario.drivewell.features.alertCards.ui;

import android.view.View;

public final class TagFixDetailsClickListener implements View.OnClickListener {
    public final int kind;
    public final TagFixDetailsFragment fragment;

    public TagFixDetailsClickListener(TagFixDetailsFragment tagFixDetailsFragment, int kind) {
        this.kind = kind;
        this.fragment = tagFixDetailsFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            // Only kind 0 selects the done handler; any other value, such as 1 or 7, falls through
            // to the help handler.
            case 0:
                TagFixDetailsFragment.onDoneButtonClick(this.fragment, view);
                return;
            default:
                TagFixDetailsFragment.onHelpButtonClick(this.fragment, view);
                return;
        }
    }
}
