package com.talvario.drivewell.managers;

/**
 * Told by SummaryNetworkHandler each time a changed trip-summary response has been cached.
 */
public interface SummarySubscriber {

    void notifyOnSummaryDataChanged();
}
