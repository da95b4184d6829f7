/*
 * Adapts an RxJava Consumer so that an emitted item reaches a handler chosen by an action code.
 * The code also fixes the class the target is cast to and the type of the item.
 */
package com.talvario.drivewell.app;

import com.talvario.drivewell.types.configuration.MoreMenuConfig;
import com.talvario.sdk.types.MapTrip;

/** Passes a received value to the handler of {@code target} selected by {@code action}. */
public final class TripResultConsumer implements io.reactivex.functions.Consumer {
    public final int action;
    public final Object target;

    public TripResultConsumer(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        switch (action) {
            case 0:
                DistractionSummaryFragment.onUpdateMarkerResult((DistractionSummaryFragment) target, (Boolean) value);
                break;
            case 1:
                // Here the target is a Runnable, not a fragment, and it goes with the Boolean
                // result to DwFragment's static handler.
                DwFragment.onPolicyMembershipChecked((Runnable) target, (Boolean) value);
                break;
            case 2:
                MoreFragment.onMoreMenuConfig((MoreFragment) target, (MoreMenuConfig) value);
                break;
            // Unlike the other branches, any code outside 0 to 2 calls an instance method on the
            // activity directly, with the item cast to MapTrip.
            default:
                ((TripDetailActivity) target).onPostExecute((MapTrip) value);
                break;
        }
    }
}
