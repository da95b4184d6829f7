/*
 * Contract to synchronize an object, reporting through an Observer or returning a boolean.
 */
package com.talvario.drivewell.types.groups;

import io.reactivex.Observer;

public interface Synchronizer {
    void synchronize(Object toSync, Observer observer);

    boolean synchronize(Object toSync);
}
