package com.talvario.sdk;

/**
 * Told when a sync with the app server ends.
 */
public interface SyncCallback {

    /**
     * @param incomplete true when part of the sync failed and must be tried again
     */
    void finished(boolean incomplete);
}
