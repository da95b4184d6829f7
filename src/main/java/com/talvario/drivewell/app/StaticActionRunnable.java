package com.talvario.drivewell.app;

/**
 * Runnable with no target, because both actions are static.
 */
public final class StaticActionRunnable implements vb.a_2 {
    public final int which;

    public StaticActionRunnable(int i) {
        this.which = i;
    }

    @Override // vb.a_2
    public final void run() {
        // 0 runs onDiscountFetched; anything else runs onListReset.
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
