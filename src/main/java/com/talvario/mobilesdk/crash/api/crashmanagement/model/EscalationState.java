/*
 * Five crash escalation stages, also exposed in declaration order through getEntries.
 */
package com.talvario.mobilesdk.crash.api.crashmanagement.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EscalationState {
    TRIAGE,
    EMS_PENDING,
    PROCESSING,
    SERVICES,
    CLOSED;

    /**
     * Created once at class load from values() and then shared by every getEntries call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
