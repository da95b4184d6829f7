package com.talvario.sdk;

import android.content.Context;
import android.os.PowerManager;

/**
 * Reads whether the device screen is on (interactive).
 */
public class ScreenStateMonitor {

    private final PowerManager powerManager;

    public ScreenStateMonitor(Context context) {
        this.powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    }

    /**
     * True while the device is interactive; true as well when the power service is unavailable.
     */
    public boolean isScreenOn() {
        return powerManager == null || powerManager.isInteractive();
    }
}
