/*
 * Wraps one of two deferred loads as a Callable, with the kind choosing the load and the target
 * supplying its only input.
 */
package com.talvario.drivewell.app;

import com.talvario.drivewell.groups.GroupNetworkManager;

import java.util.concurrent.Callable;

public final class DashboardCallable implements Callable {
    public final int kind;
    public final Object target;

    public DashboardCallable(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        int i = this.kind;
        Object obj = this.target;
        // The target is cast only inside the chosen branch, so kind 0 needs a GroupNetworkManager
        // and any other kind a TripDetailActivity, or call() throws ClassCastException.
        switch (i) {
            case 0:
                return DashboardFragment.fetchUserSummary((GroupNetworkManager) obj);
            default:
                return TripDetailActivity.loadTripMap((TripDetailActivity) obj);
        }
    }
}
