/*
 * Lists the bootstrapper's stages in order: None, InitWait, BatteryCheck, PermissionCheck,
 * LocationCheck, then Detecting. ENTRIES is built once from values().
 */
package com.talvario.mobilesdk.drivedetector.internal.bootstrapper;

import kotlin.enums.EnumEntriesKt;

public enum BootstrapStage {
    None,
    InitWait,
    BatteryCheck,
    PermissionCheck,
    LocationCheck,
    Detecting;

    private static final kotlin.enums.EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return ENTRIES;
    }
}
