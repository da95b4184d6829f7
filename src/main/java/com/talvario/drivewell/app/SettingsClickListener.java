/*
 * Routes view clicks to one of seven static handlers on the captured SettingsFragment, selected by
 * an action code fixed at construction.
 */
package com.talvario.drivewell.app;

import android.view.View;

/** Routes a click to the SettingsFragment handler selected by {@code action}. */
public final class SettingsClickListener implements View.OnClickListener {
    public final int action;
    public final SettingsFragment fragment;

    public SettingsClickListener(SettingsFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Each code names a distinct handler, and the numbering does not follow the handler names;
        // code 2, for example, is the first view-created click and code 1 the second.
        switch (action) {
            case 0:
                SettingsFragment.onWifiOnlyInfoIconClick(fragment, v);
                break;
            case 1:
                SettingsFragment.onViewCreatedSecondClick(fragment, v);
                break;
            case 2:
                SettingsFragment.onViewCreatedFirstClick(fragment, v);
                break;
            case 3:
                SettingsFragment.onAccountDeletionFirstClick(fragment, v);
                break;
            case 4:
                SettingsFragment.onAccountDeletionSecondClick(fragment, v);
                break;
            case 5:
                SettingsFragment.onViewCreatedThirdClick(fragment, v);
                break;
            // Code 6 and any other unlisted value, negative ones included, reach the notification
            // banner handler.
            default:
                SettingsFragment.onNotificationBannerClick(fragment, v);
                break;
        }
    }
}
