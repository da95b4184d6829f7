/*
 * Single tutorial view action, mapped by Gson from its annotated string; getEntries returns a
 * Kotlin entries list built once from values().
 */
package com.talvario.drivewell.types;

import kotlin.enums.EnumEntriesKt;

import com.google.gson.annotations.SerializedName;

public enum TutorialViewActionType {

    @SerializedName("enable_hard_brake_alert_automatically")
    ENABLE_HARD_BRAKE_ALERT;

    private static final kotlin.enums.EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
