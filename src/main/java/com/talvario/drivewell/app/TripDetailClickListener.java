/*
 * Sends trip detail screen button clicks to one of four static TripDetailActivity handlers: camera
 * recentering, left and right swipes, and stopping interaction.
 */
package com.talvario.drivewell.app;

import android.view.View;

public final class TripDetailClickListener implements android.view.View.OnClickListener {
    public final int which;
    public final TripDetailActivity activity;

    public TripDetailClickListener(TripDetailActivity tripDetailActivity, int i) {
        this.which = i;
        this.activity = tripDetailActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // 0 recenters, 1 swipes left, 2 swipes right, and 3 or any other value stops interactive
        // mode.
        switch (this.which) {
            case 0:
                TripDetailActivity.recenterCamera(this.activity, view);
                return;
            case 1:
                TripDetailActivity.swipeLeftClick(this.activity, view);
                return;
            case 2:
                TripDetailActivity.swipeRightClick(this.activity, view);
                return;
            default:
                TripDetailActivity.stopInteractiveClick(this.activity, view);
                return;
        }
    }
}
