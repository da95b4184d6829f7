/*
 * Acts as three callback types at once for SettingsFragment. Only accept looks at the action code.
 * onActivityResult and run ignore the code and call one fixed handler each, so the same instance
 * can serve every role.
 */
package com.talvario.drivewell.app;

import com.talvario.drivewell.util.RX;

/** Forwards results and callbacks to the SettingsFragment handler selected by {@code action}. */
public final class SettingsResultListener implements e.a_2, RX.Consumer, RX.Runner {
    public final int action;
    public final SettingsFragment fragment;

    public SettingsResultListener(SettingsFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void accept(Object value) {
        // Only codes 1, 3 and 4 are listed. Code 0, 2 and any other value reach the emergency
        // crash assist row handler. Every branch casts the item to Boolean.
        switch (action) {
            case 1:
                SettingsFragment.applyCrashAssistToggle(fragment, (Boolean) value);
                break;
            case 3:
                SettingsFragment.onCrashAssistFeedbackResult(fragment, (Boolean) value);
                break;
            case 4:
                SettingsFragment.onEmergencyCrashAssistResult(fragment, (Boolean) value);
                break;
            default:
                SettingsFragment.onEmergencyCrashAssistRowResult(fragment, (Boolean) value);
                break;
        }
    }

    /**
     * Same handler whatever the action code, with the result cast to Boolean.
     */
    @Override
    public void onActivityResult(Object value) {
        SettingsFragment.onCallPermissionResult(fragment, (Boolean) value);
    }

    /**
     * Same handler whatever the action code; nothing is passed but the fragment.
     */
    @Override
    public void run() {
        SettingsFragment.onCrashAssistResultHandled(fragment);
    }
}
