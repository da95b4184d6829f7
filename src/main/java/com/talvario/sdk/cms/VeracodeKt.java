package com.talvario.sdk.cms;

import kotlin.text.StringsKt;

public final class VeracodeKt {
    /**
     * Null input returns null. Otherwise '\n' and then '\r' are each passed to StringsKt.replace together with
     * '_'.
     */
    public static final String stripCrlf(String str) {
        return str != null ? StringsKt.replace(StringsKt.replace(str, '\n', '_', false), '\r', '_', false) : null;
    }
}
