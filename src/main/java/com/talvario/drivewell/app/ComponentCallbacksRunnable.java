/*
 * Defers one of three UI or data actions as a Runnable; the integer picks which, and the stored
 * ComponentCallbacks supplies the object it acts on.
 */
package com.talvario.drivewell.app;

import android.content.ComponentCallbacks;

public final class ComponentCallbacksRunnable implements Runnable {
    public final int which;
    /**
     * Held under the common ComponentCallbacks type so an application, a fragment or an activity
     * can be passed; the case decides the cast.
     */
    public final ComponentCallbacks callbacks;

    public ComponentCallbacksRunnable(ComponentCallbacks componentCallbacks, int i) {
        this.which = i;
        this.callbacks = componentCallbacks;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // 0 fetches summaries through the application, 1 refreshes the trip list, and any other
        // value sets up the trip detail map listener.
        switch (this.which) {
            case 0:
                TabFragment.ViewPagerListener.fetchSummaries((DwApplication) this.callbacks);
                return;
            case 1:
                ((SummaryTripListFragment) this.callbacks).refreshUI();
                return;
            default:
                TripDetailActivity.setupMapReadyListener((TripDetailActivity) this.callbacks);
                return;
        }
    }
}
