/*
 * Forwards view clicks to one of two static handlers on the captured
 * MobileConfigErrorScreenFragment, chosen by an action code fixed at construction.
 */
package com.talvario.drivewell.app;

import android.view.View;

/** Routes a click to the MobileConfigErrorScreenFragment handler selected by {@code action}. */
public final class MobileConfigErrorClickListener implements View.OnClickListener {
    public final int action;
    public final MobileConfigErrorScreenFragment fragment;

    public MobileConfigErrorClickListener(MobileConfigErrorScreenFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Code 0 means the first button; any other value means the second.
        switch (action) {
            case 0:
                MobileConfigErrorScreenFragment.onFirstButtonClick(fragment, v);
                break;
            default:
                MobileConfigErrorScreenFragment.onSecondButtonClick(fragment, v);
                break;
        }
    }
}
