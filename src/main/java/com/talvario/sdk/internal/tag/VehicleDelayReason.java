/*
 * Enumerates eleven vehicle delay reasons; getEntries returns an EnumEntries list built once from
 * values().
 */
package com.talvario.sdk.internal.tag;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

import com.google.gson.annotations.SerializedName;

public enum VehicleDelayReason {

    @SerializedName("UNKNOWN_VEHICLE")
    TERTIARY_VEHICLE,

    NON_CONNECTABLE_VEHICLE,

    BEFORE_START_RECORDING_DATE,

    AFTER_EXPIRATION_DATE,

    PRIMARY_DRIVER,

    SECONDARY_DRIVER,

    ACTIVE_TRIP,

    ACTIVE_TRIP_NOT_THIS_TAG,

    IN_WHITELIST,

    NOT_IN_WHITELIST,

    BACKGROUND_RESTRICTED;

    private static final EnumEntries<VehicleDelayReason> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<VehicleDelayReason> getEntries() {
        return entries;
    }
}
