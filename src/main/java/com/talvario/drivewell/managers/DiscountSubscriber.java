package com.talvario.drivewell.managers;

/**
 * Told by DiscountManager.notifySubscriber when the cached discount data has changed.
 */
public interface DiscountSubscriber {
    void notifyOnDiscountDataUpdated();
}
