/*
 * Enumerates reasons for mule tag handling. Five constants serialize through Gson under their
 * @SerializedName values, while the last three use their own names. getEntries returns an
 * EnumEntries list built once from values().
 */
package com.talvario.sdk.internal.tag;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

import com.google.gson.annotations.SerializedName;

public enum MuleDelayReason {

    @SerializedName("MULE_TAG")
    NO_DELAY_STD,

    @SerializedName("BG_MULE_TAG")
    NO_DELAY_BG,

    @SerializedName("MULE_TAG_DELAY")
    DELAY,

    @SerializedName("MULE_TAG_IN_IGNORE_LIST")
    IN_IGNORE_LIST,

    @SerializedName("MULE_TAG_DAILY_BYTE_LIMIT_REACHED")
    DAILY_BYTE_LIMIT_REACHED,

    MULE_MODE_DISABLED,
    MULE_BG_RESTRICTED_MODE_DISABLED,

    UNKNOWN;

    private static final EnumEntries<MuleDelayReason> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<MuleDelayReason> getEntries() {
        return entries;
    }
}
