package com.talvario.sdk.internal.battery;

import com.talvario.sdk.tuple.BatteryTuple;

/**
 * Watches the phone battery: its level and drain rate, and whether it allows recording a drive.
 */
public interface BatteryMonitorInterface {

    void discardBatteryPoint();

    double getBatteryDrainRate();

    void inTripBatteryCheck();

    boolean isBatteryOkToRecordDrive();

    boolean isBatteryOkToRecordDrive(boolean issueDeviceEvent);

    boolean isPhoneBatteryLow();

    BatteryTuple read();
}
