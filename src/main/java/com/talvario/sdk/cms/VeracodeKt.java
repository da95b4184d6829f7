package com.talvario.sdk.cms;

import kotlin.text.n_2;

public final class VeracodeKt {
    /**
     * Null input returns null. Otherwise '\n' and then '\r' are each passed to n_2.D together with
     * '_'.
     */
    public static final String stripCrlf(String str) {
        return str != null ? n_2.D(n_2.D(str, '\n', '_'), '\r', '_') : null;
    }
}
