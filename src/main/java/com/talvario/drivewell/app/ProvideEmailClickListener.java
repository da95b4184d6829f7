/*
 * Sends clicks on the email entry screen to one of three ProvideEmailFragment handlers, picked by
 * the selector.
 */
package com.talvario.drivewell.app;

import android.view.View;

public final class ProvideEmailClickListener implements android.view.View.OnClickListener {
    public final int which;
    public final ProvideEmailFragment fragment;

    public ProvideEmailClickListener(ProvideEmailFragment provideEmailFragment, int i) {
        this.which = i;
        this.fragment = provideEmailFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // 0 hides the error layout, 1 starts observing the current profile, and any other value
        // takes the skip path. The fragment reference is held for as long as the view keeps this
        // listener.
        switch (this.which) {
            case 0:
                ProvideEmailFragment.hideErrorLayout(this.fragment, view);
                return;
            case 1:
                ProvideEmailFragment.observeCurrentProfile(this.fragment, view);
                return;
            default:
                ProvideEmailFragment.onSkipClicked(this.fragment, view);
                return;
        }
    }
}
