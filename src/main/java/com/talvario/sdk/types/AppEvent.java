package com.talvario.sdk.types;

/**
 * App-level events posted on the SDK bus.
 */
public enum AppEvent {
    PUSHED_INITIAL_LOCATION,
    NEW_DRIVE_RESULTS
}
