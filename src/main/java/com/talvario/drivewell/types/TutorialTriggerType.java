package com.talvario.drivewell.types;

import kotlin.enums.a_2;

import wa.b_2;

public enum TutorialTriggerType {

    /**
     * Each annotation string differs from its constant's name, so renaming a constant leaves the
     * string unchanged.
     */
    @b_2("app_opens_since_registration")
    APP_OPEN_COUNT,

    @b_2("app_opens_since_upgrade")
    APP_OPEN_SINCE_UPGRADE_COUNT,

    @b_2("app_opens_since_config")
    APP_OPEN_SINCE_TUTORIAL_CONFIG_COUNT;

    /**
     * Created once from values(), so every getEntries call shares this single object.
     */
    private static final jc.a_2 $ENTRIES = a_2.a(values());

    public static jc.a_2 getEntries() {
        return $ENTRIES;
    }
}
