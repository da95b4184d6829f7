/*
 * Turns switch and checkbox changes into calls on the settings handlers, plus one terms-of-service
 * checkbox on the PIN login screen. The fragment is stored as the shared base type and cast to the
 * concrete screen inside each branch.
 */
package com.talvario.drivewell.app;

import android.widget.CompoundButton;

public final class SettingsCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    /**
     * Kinds 0 to 5 require a SettingsFragment and any other kind a LoginRequestPinFragment; the
     * constructor accepts any DwFragment, so a mismatch shows up as ClassCastException on the
     * first toggle.
     */
    public final DwFragment fragment;

    public SettingsCheckedChangeListener(DwFragment dwFragment, int i) {
        this.kind = i;
        this.fragment = dwFragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int i = this.kind;
        DwFragment dwFragment = this.fragment;
        switch (i) {
            case 0:
                SettingsFragment.onLegacyCrashAssistToggled((SettingsFragment) dwFragment, compoundButton, isChecked);
                return;
            case 1:
                SettingsFragment.onUploadWifiOnlyChanged((SettingsFragment) dwFragment, compoundButton, isChecked);
                return;
            case 2:
                SettingsFragment.onRecordBicycleChanged((SettingsFragment) dwFragment, compoundButton, isChecked);
                return;
            case 3:
                SettingsFragment.onNotifyFriendRequestsChanged((SettingsFragment) dwFragment, compoundButton, isChecked);
                return;
            case 4:
                SettingsFragment.onNotifyNewResultsChanged((SettingsFragment) dwFragment, compoundButton, isChecked);
                return;
            case 5:
                SettingsFragment.onCrashAssistToggled((SettingsFragment) dwFragment, compoundButton, isChecked);
                return;
            default:
                LoginRequestPinFragment.onTosCheckedChanged((LoginRequestPinFragment) dwFragment, compoundButton, isChecked);
                return;
        }
    }
}
