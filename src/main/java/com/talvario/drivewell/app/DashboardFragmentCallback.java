/*
 * Feeds Boolean check results from a reactive chain into one of six DashboardFragment handlers,
 * passing each the fragment and a shared RX.Runner. As a Runner itself, run hands the same pair to
 * DashboardFragment.runDeferred whatever the selector is.
 */
package com.talvario.drivewell.app;

import com.talvario.drivewell.util.RX;

public final class DashboardFragmentCallback implements RX.Consumer, RX.Runner {
    /**
     * 0, 2, 3, 4 and 5 each name a handler; 1 and every other value fall to onRequirementChecked.
     */
    public final int which;
    public final DashboardFragment fragment;
    /**
     * Handed unchanged to every handler and to runDeferred; this class never runs it itself.
     */
    public final RX.Runner runner;

    public DashboardFragmentCallback(DashboardFragment dashboardFragment, RX.Runner runner, int i) {
        this.which = i;
        this.fragment = dashboardFragment;
        this.runner = runner;
    }

    @Override
    public void accept(Object obj) {
        switch (this.which) {
            case 0:
                // Each branch casts the value to Boolean, so the stream feeding any selector must
                // emit Booleans or a ClassCastException follows.
                DashboardFragment.onStateChecked(this.fragment, this.runner, (Boolean) obj);
                return;
            case 2:
                DashboardFragment.onStatusChecked(this.fragment, this.runner, (Boolean) obj);
                return;
            case 3:
                DashboardFragment.onConditionChecked(this.fragment, this.runner, (Boolean) obj);
                return;
            case 4:
                DashboardFragment.onAvailabilityChecked(this.fragment, this.runner, (Boolean) obj);
                return;
            case 5:
                DashboardFragment.onEligibilityChecked(this.fragment, this.runner, (Boolean) obj);
                return;
            default:
                DashboardFragment.onRequirementChecked(this.fragment, this.runner, (Boolean) obj);
                return;
        }
    }

    @Override
    public void run() {
        DashboardFragment.runDeferred(this.fragment, this.runner);
    }
}
