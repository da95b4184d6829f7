/*
 * Enumerates the twenty-seven reasons a transition can carry, and shares one immutable list of
 * them built once from values().
 */
package com.talvario.mobilesdk.drivedetector.internal.statemachine;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Reasons for transitioning.
 */
public enum StateChangeReason {
    Init,
    ManualGeofenceBreak,
    GeofenceBreak,
    DriveEndActivityNotDriving,
    DriveStartActivityAmbiguous,
    DriveStartActivityDriving,
    ActivityDriving,
    BluetoothConnect,
    OnFoot,
    StepCount,
    StepDetect,
    UatEnterInVehicle,
    UiModeCar,
    CarConnection,
    SpeedLow,
    SpeedVehicle,
    SpeedHigh,
    CoarseSpeedLow,
    CoarseSpeedAmbiguous,
    CoarseSpeedVehicle,
    CoarseSpeedHigh,
    Stationary,
    Timeout,
    LowBattery,
    MissingLocationProvider,
    SuspendedModeOn,
    SuspendedModeOff;

    /**
     * The list is built once, when the class initialises, so getEntries returns the same list on
     * every call. Its order and every ordinal follow declaration order, so inserting a constant
     * shifts all the constants after it.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
