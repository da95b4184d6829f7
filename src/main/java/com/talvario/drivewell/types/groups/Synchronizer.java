package com.talvario.drivewell.types.groups;

import rb.p;

/**
 * Synchronizes toSync, either reporting to an observer or returning a boolean.
 */
public interface Synchronizer {
    void synchronize(Object toSync, p observer);

    boolean synchronize(Object toSync);
}
