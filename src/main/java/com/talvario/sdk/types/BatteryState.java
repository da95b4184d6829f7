package com.talvario.sdk.types;

/** The phone's battery as it affects recording: fine, low, or in power-save mode. */
public enum BatteryState {
    OK,
    LOW,
    POWER_SAVE
}
