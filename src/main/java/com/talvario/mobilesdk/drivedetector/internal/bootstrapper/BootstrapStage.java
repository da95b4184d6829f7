package com.talvario.mobilesdk.drivedetector.internal.bootstrapper;

import kotlin.enums.a_2;

/**
 * Declaration order is ordinal order, so reordering constants changes the order of values() and
 * ENTRIES.
 */
public enum BootstrapStage {
    None,
    InitWait,
    BatteryCheck,
    PermissionCheck,
    LocationCheck,
    Detecting;

    private static final jc.a_2 ENTRIES = a_2.a(values());

    public static jc.a_2 getEntries() {
        return ENTRIES;
    }
}
