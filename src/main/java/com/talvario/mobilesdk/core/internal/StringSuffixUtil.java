package com.talvario.mobilesdk.core.internal;

public final class StringSuffixUtil {

    public static final String ensureSuffix(String input, char suffixChar) {
        String result = appendIfMissing(input, suffixChar);
        return result;
    }

    /**
     * Returns value unchanged when kotlin.text.StringsKt.last(value) equals suffix; otherwise appends
     * suffix exactly once.
     */
    private static final String appendIfMissing(String value, char suffix) {
        char lastChar = kotlin.text.StringsKt.last(value);

        if (lastChar == suffix) {
            return value;
        }

        return value + suffix;
    }
}
