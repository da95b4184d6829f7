/*
 * Routes clicks on two views of the battery-optimization screen back to static handlers on the
 * fragment, picking the handler by the kind fixed at construction.
 */
package com.talvario.drivewell.app;

import android.view.View;

public final class BatteryOptimizationClickListener implements View.OnClickListener {
    public final int kind;
    public final RequestBatteryOptimizationDisableFragment fragment;

    public BatteryOptimizationClickListener(RequestBatteryOptimizationDisableFragment requestBatteryOptimizationDisableFragment, int i) {
        this.kind = i;
        this.fragment = requestBatteryOptimizationDisableFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        RequestBatteryOptimizationDisableFragment fragment = this.fragment;
        // Kind 0 goes to the lockout-dismiss handler; every other value, not just 1, falls through
        // to the fix-it handler.
        switch (i) {
            case 0:
                RequestBatteryOptimizationDisableFragment.dismissLockoutClicked(fragment, view);
                return;
            default:
                RequestBatteryOptimizationDisableFragment.fixItClicked(fragment, view);
                return;
        }
    }
}
