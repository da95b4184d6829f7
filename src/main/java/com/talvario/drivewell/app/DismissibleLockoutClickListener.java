/*
 * Forwards button clicks to one of two static handlers of a captured DismissibleLockoutFragment,
 * chosen by an action code fixed at construction.
 */
package com.talvario.drivewell.app;

import android.view.View;

/** Routes a click to the DismissibleLockoutFragment handler selected by {@code action}. */
public final class DismissibleLockoutClickListener implements View.OnClickListener {
    public final int action;
    public final DismissibleLockoutFragment fragment;

    public DismissibleLockoutClickListener(DismissibleLockoutFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Only code 0 selects the first button handler; every other value selects the second.
        switch (action) {
            case 0:
                DismissibleLockoutFragment.onFirstButtonClick(fragment, v);
                break;
            default:
                DismissibleLockoutFragment.onSecondButtonClick(fragment, v);
                break;
        }
    }
}
