/*
 * Holds one font description: an array of font entries, a numeric weight, and family, style and
 * variant strings, all set once and public.
 */
package com.talvario.drivewell.common.ui.theme;

import pc.a_2;

public final class FontSpec {
    public final String fontFamily;
    public final a_2[] fonts;
    public final String fontStyle;
    public final String fontVariant;
    public final int weight;

    public FontSpec(a_2[] fonts, int weight, String fontFamily, String fontStyle, String fontVariant) {
        // Stores the caller's array reference rather than a copy.
        this.fonts = fonts;
        this.weight = weight;
        this.fontFamily = fontFamily;
        this.fontStyle = fontStyle;
        this.fontVariant = fontVariant;
    }
}
