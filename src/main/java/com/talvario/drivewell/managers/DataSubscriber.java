package com.talvario.drivewell.managers;

/**
 * Told by MileagePlansManager each time its mileage plan data has changed.
 */
public interface DataSubscriber {

    void onDataChanged();
}
