/*
 * Wraps one deferred call in a Runnable. The constructor captures an action code, a target and a
 * value. Later, run() casts the target and the value to the types that code implies and passes
 * them to a static handler. Each code must be paired with a matching target and value, otherwise
 * the casts throw ClassCastException when run() executes rather than at construction.
 */
package com.talvario.drivewell.app;

import com.talvario.drivewell.app.configuration.FirstDriveRewardConfig;
import com.talvario.drivewell.managers.DiscountManager;

/** Runs the deferred handler of {@code target} selected by {@code action}. */
public final class DeferredActionRunnable implements Runnable {
    public final int action;
    public final Object target;
    public final Object value;

    public DeferredActionRunnable(int action, Object target, Object value) {
        this.action = action;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        // The code is read only here, so one instance always makes the same call however often it
        // is posted.
        switch (action) {
            case 0:
                TabActivity.onDispatchStaticMapRequest((TabActivity) target, (TabActivity.MapRequest) value);
                break;
            case 1:
                DashboardFragment.onResumeAction((DashboardFragment) target, (Runnable) value);
                break;
            case 2:
                DwApp.notifyFirstDriveReward((DwApp) target, (DiscountManager) value);
                break;
            // Any code other than 0, 1 and 2, negative ones included, lands here, so target must
            // then be a DwFragment and value a FirstDriveRewardConfig.
            default:
                DwFragment.onFirstDriveRewardDialog((DwFragment) target, (FirstDriveRewardConfig) value);
                break;
        }
    }
}
