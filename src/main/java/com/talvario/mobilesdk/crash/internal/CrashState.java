/*
 * Crash lifecycle states, each carrying a label string equal to its constant name, with an
 * EnumEntries list built once from values().
 */
package com.talvario.mobilesdk.crash.internal;

public enum CrashState {
    TRIAGE("TRIAGE"),
    EMS_PENDING("EMS_PENDING"),
    PROCESSING("PROCESSING"),
    SERVICES("SERVICES"),
    CLOSED("CLOSED");

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    /**
     * Set once per constant; renaming a constant alone leaves its label unchanged.
     */
    private final String label;

    CrashState(String label) {
        this.label = label;
    }

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }

    public final String getLabel() {
        return this.label;
    }
}
