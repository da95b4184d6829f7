/*
 * Runs one of two static completion callbacks as an RxJava Action, holding no receiver: 0 calls
 * DwApp.onDiscountFetched and any other value calls SummaryTripListFragment.onListReset.
 */
package com.talvario.drivewell.app;

public final class StaticActionRunnable implements io.reactivex.functions.Action {
    public final int which;

    public StaticActionRunnable(int i) {
        this.which = i;
    }

    @Override // io.reactivex.functions.Action
    public final void run() {
        switch (this.which) {
            case 0:
                DwApp.onDiscountFetched();
                return;
            default:
                SummaryTripListFragment.onListReset();
                return;
        }
    }
}
