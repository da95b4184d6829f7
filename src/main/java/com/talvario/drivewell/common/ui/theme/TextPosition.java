/*
 * Two text placements, START and END, with an entries object built once from values().
 */
package com.talvario.drivewell.common.ui.theme;

import jc.a_2;

public enum TextPosition {
    START,
    END;
    private static final a_2 entries = kotlin.enums.a_2.a(values());

    public static a_2 getEntries() {
        return entries;
    }
}
