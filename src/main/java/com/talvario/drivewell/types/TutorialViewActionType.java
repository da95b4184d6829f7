package com.talvario.drivewell.types;

import kotlin.enums.a_2;

import wa.b_2;

public enum TutorialViewActionType {

    @b_2("enable_hard_brake_alert_automatically")
    ENABLE_HARD_BRAKE_ALERT;

    private static final jc.a_2 $ENTRIES = a_2.a(values());

    public static jc.a_2 getEntries() {
        return $ENTRIES;
    }
}
