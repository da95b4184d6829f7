package com.talvario.sdk.util;

/**
 * Sequence numbers the server hands out with list responses; the next request sends the stored one
 * back so the server returns only what changed. AppServerAsyncTask.setSequenceNumber stores them.
 */
public final class AppServerUtil {

    private AppServerUtil() {
    }

    /**
     * The sequence number stored under key, or 0 when none is stored yet (a full list).
     */
    public static long getSequenceNumber(String key) {
        return Sp.get().getLong(key, 0L);
    }
}
