package com.talvario.sdk;

/**
 * Base of the SDK components that are switched on and off as a whole (the tag controller, the
 * phone-only stop detector): while disabled, a component ignores the events it is handed.
 * Components start disabled.
 */
abstract class BaseTagComponent {

    private volatile boolean enabled = false;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
