package com.talvario.drivewell.types;

/**
 * The permission screens of onboarding, in the order they are shown, then COMPLETE.
 */
public enum OnboardingStep {
    LOCATION,
    BLUETOOTH,
    ACTIVITY,
    NOTIFICATION,
    BATTERY_OPTIMIZATION,
    COMPLETE
}
