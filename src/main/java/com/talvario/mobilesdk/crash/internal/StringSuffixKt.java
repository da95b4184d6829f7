/*
 * Adds a suffix character to a string only when the string does not already end with it.
 */
package com.talvario.mobilesdk.crash.internal;

public final class StringSuffixKt {
    public static final String ensureSuffix(final String str, final char suffix) {
        return appendSuffixIfMissing(str, suffix);
    }

    private static final String appendSuffixIfMissing(final String str, final char suffix) {
        // Only the last character is checked: ensureSuffix("a/b", '/') gives "a/b/", while "a//"
        // is returned unchanged. An empty string makes last throw NoSuchElementException.
        if (kotlin.text.StringsKt.last(str) == suffix) {
            return str;
        } else {
            return str + suffix;
        }
    }
}
