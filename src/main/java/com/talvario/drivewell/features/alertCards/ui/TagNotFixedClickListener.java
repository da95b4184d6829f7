/*
 * Routes a button click to one of two static handlers on TagNotFixedFragment, chosen by the kind
 * fixed at construction.
 */
package com.talvario.drivewell.features.alertCards.ui;

import android.view.View;

public final class TagNotFixedClickListener implements View.OnClickListener {
    public final int kind;
    public final TagNotFixedFragment fragment;

    public TagNotFixedClickListener(TagNotFixedFragment tagNotFixedFragment, int kind) {
        this.kind = kind;
        this.fragment = tagNotFixedFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            // Here kind 0 means help, the reverse of TagFixDetailsClickListener; any other value,
            // for example 1, goes to the fix handler.
            case 0:
                TagNotFixedFragment.onHelpButtonClick(this.fragment, view);
                return;
            default:
                TagNotFixedFragment.onFixButtonClick(this.fragment, view);
                return;
        }
    }
}
