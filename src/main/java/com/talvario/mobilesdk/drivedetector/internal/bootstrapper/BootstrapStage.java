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

    private static final kotlin.enums.EnumEntries ENTRIES = a_2.a(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return ENTRIES;
    }
}
