/*
 * Routes view clicks to one of six static handlers on the captured SummaryTripListFragment,
 * selected by an action code fixed at construction.
 */
package com.talvario.drivewell.app;

import android.view.View;

/** Routes a click to the SummaryTripListFragment handler selected by {@code action}. */
public final class SummaryTripListClickListener implements View.OnClickListener {
    public final int action;
    public final SummaryTripListFragment fragment;

    public SummaryTripListClickListener(SummaryTripListFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The codes do not follow the button order: 0 is the second button, 4 the first, 3 the
        // fourth and 2 the fifth. Any code outside 0 to 4 reaches the third button handler.
        switch (action) {
            case 0:
                SummaryTripListFragment.onSecondButtonClick(fragment, v);
                break;
            case 1:
                SummaryTripListFragment.onAttachClick(fragment, v);
                break;
            case 2:
                SummaryTripListFragment.onFifthButtonClick(fragment, v);
                break;
            case 3:
                SummaryTripListFragment.onFourthButtonClick(fragment, v);
                break;
            case 4:
                SummaryTripListFragment.onFirstButtonClick(fragment, v);
                break;
            default:
                SummaryTripListFragment.onThirdButtonClick(fragment, v);
                break;
        }
    }
}
