package com.talvario.sdk.util;

import android.content.Intent;
import android.os.Bundle;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * String helpers for logs and requests: shortened ids, hashes, hex dumps.
 */
public final class StringUtils {
    /** How many leading characters getShortenedString keeps by default. */
    public static final int SHORTENED_LENGTH = 8;

    private StringUtils() {
    }

    /**
     * The first {@link #SHORTENED_LENGTH} characters, so ids and secrets are never logged in full.
     */
    public static String getShortenedString(String s) {
        return getShortenedString(s, SHORTENED_LENGTH);
    }

    /**
     * The first length characters of s; a shorter string is returned whole, and null stays null.
     */
    public static String getShortenedString(String s, int length) {
        if (s == null || s.length() <= length) {
            return s;
        }
        return s.substring(0, length);
    }

    /**
     * Lower-case hex SHA-256 of the UTF-8 bytes of s.
     */
    public static String hash(String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return getHex(digest.digest(s.getBytes(StandardCharsets.UTF_8))).toLowerCase(Locale.US);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getHex(byte[] bytes) {
        return getHex(bytes, "");
    }

    /**
     * Upper-case hex, two digits a byte, with separator between bytes; null gives "null".
     */
    public static String getHex(byte[] bytes, String separator) {
        if (bytes == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(bytes.length * (2 + separator.length()));
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(String.format(Locale.US, "%02X", bytes[i] & 0xff));
        }
        return sb.toString();
    }

    /**
     * Bytes as space-separated hex, for log lines.
     */
    public static String bytesToString(byte[] bytes) {
        return getHex(bytes, " ");
    }

    /**
     * The device's language code, e.g. "en".
     */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * The items joined by ", "; null gives "null".
     */
    public static String getString(Collection<?> items) {
        if (items == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (Object item : items) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(item);
        }
        return sb.toString();
    }

    /**
     * The intent's action followed by its extras as key=value pairs.
     */
    public static String getString(Intent intent) {
        if (intent == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(String.valueOf(intent.getAction()));
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                sb.append(' ').append(key).append('=').append(extras.get(key));
            }
        }
        return sb.toString();
    }

    /**
     * The non-empty parts joined by separator; null parts are skipped.
     */
    public static String join(String separator, String[] parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part == null || part.isEmpty()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(part);
        }
        return sb.toString();
    }

    /**
     * Epoch milliseconds as a local time with its offset, e.g. 2024-01-31T09:15:00.000+0100.
     */
    public static String formatDateTime(long ts) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        return format.format(new Date(ts));
    }

    /**
     * Epoch milliseconds as an ISO 8601 UTC time, e.g. 2024-01-31T08:15:00.000Z.
     */
    public static String formatDateTimeUTC(long ts) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(ts));
    }
}
