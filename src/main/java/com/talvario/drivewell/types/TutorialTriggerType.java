/*
 * Three trigger kinds, each mapped by Gson from an annotated app_opens_since_* string; getEntries
 * returns a Kotlin entries list built once from values() at class load.
 */
package com.talvario.drivewell.types;

import kotlin.enums.EnumEntriesKt;

import com.google.gson.annotations.SerializedName;

public enum TutorialTriggerType {

    @SerializedName("app_opens_since_registration")
    APP_OPEN_COUNT,

    @SerializedName("app_opens_since_upgrade")
    APP_OPEN_SINCE_UPGRADE_COUNT,

    @SerializedName("app_opens_since_config")
    APP_OPEN_SINCE_TUTORIAL_CONFIG_COUNT;

    private static final kotlin.enums.EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
