/*
 * Routes two clickable parts of the trip list to the fragment: the info icon and the hint text.
 */
package com.talvario.drivewell.app;

import android.view.View;

public final class TripListClickListener implements View.OnClickListener {
    public final int kind;
    public final TripListFragment fragment;

    public TripListClickListener(TripListFragment tripListFragment, int i) {
        this.kind = i;
        this.fragment = tripListFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        TripListFragment fragment = this.fragment;
        // Kind 0 is the info icon; all other values go to the hint-text handler.
        switch (i) {
            case 0:
                TripListFragment.onInfoIconClicked(fragment, view);
                return;
            default:
                TripListFragment.onHintTextClicked(fragment, view);
                return;
        }
    }
}
