package com.talvario.sdk.internal.standby;

/**
 * Standby mode: recording paused by the user for a number of minutes.
 */
public interface StandbyModeManagerInterface {

    void clearMissedAlarms();

    void deregisterDevice();

    long getStandbyEndTime();

    boolean isInStandby();

    void recordExit();

    void setStandbyMinutes(int minutes);
}
