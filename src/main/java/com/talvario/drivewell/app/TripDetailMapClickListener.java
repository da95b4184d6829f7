/*
 * Steps backwards or forwards through trip issues on the map by click, passing the activity and
 * the GoogleMap captured at construction to the previous or next handler.
 */
package com.talvario.drivewell.app;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;

public final class TripDetailMapClickListener implements android.view.View.OnClickListener {
    public final int which;
    public final TripDetailActivity activity;
    public final GoogleMap map;

    public TripDetailMapClickListener(TripDetailActivity tripDetailActivity, GoogleMap mapInstance, int i) {
        this.which = i;
        this.activity = tripDetailActivity;
        this.map = mapInstance;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // 0 shows the previous issue; any other value shows the next. The map is never looked up
        // again, so it must be the instance already ready for this activity.
        switch (this.which) {
            case 0:
                TripDetailActivity.showPrevIssueClick(this.activity, this.map, view);
                return;
            default:
                TripDetailActivity.showNextIssueClick(this.activity, this.map, view);
                return;
        }
    }
}
