/*
 * Lets one class act as the LiveData observer for three streams on MoreFragment. The action code
 * chosen at construction decides which handler receives each change and what type the value is
 * cast to.
 */
package com.talvario.drivewell.app;

import androidx.lifecycle.Observer;

import com.talvario.drivewell.features.streaks.data.model.Streaks;
import com.talvario.drivewell.features.trends.data.model.ScoreHistoryResponse;
import com.talvario.sdk.types.Profile;

/** Passes an observed value to the MoreFragment handler selected by {@code action}. */
public final class MoreFragmentObserver implements Observer {
    public final int action;
    public final MoreFragment fragment;

    public MoreFragmentObserver(MoreFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // Code 0 casts the value to Streaks, 1 to Profile and any other code to
        // ScoreHistoryResponse. Observing a stream of another type throws on the first change. A
        // null value passes every cast and reaches the handler as null.
        switch (action) {
            case 0:
                MoreFragment.onStreaksChanged(fragment, (Streaks) value);
                break;
            case 1:
                MoreFragment.onProfileChanged(fragment, (Profile) value);
                break;
            default:
                MoreFragment.onScoreHistoryChanged(fragment, (ScoreHistoryResponse) value);
                break;
        }
    }
}
