package com.talvario.sdk.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Time zone helpers for logs and tuples.
 */
public class TimeZoneUtils {

    /** ISO 8601 date and time in the device's zone, e.g. "2024-03-01T09:15:00+0100"; for logs. */
    public static final DateFormat ISO_8610_DATEFORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);

    private TimeZoneUtils() {
    }

    /**
     * The device zone's offset from UTC at the given time, daylight saving included, as
     * "+HH:MM:SS" or "-HH:MM:SS" (e.g. "+02:00:00" for Paris in summer).
     */
    public static String getTZStringWithDST(long timeMillis) {
        int offsetSeconds = TimeZone.getDefault().getOffset(timeMillis) / 1000;
        String sign = offsetSeconds < 0 ? "-" : "+";
        int abs = Math.abs(offsetSeconds);
        return String.format(Locale.US, "%s%02d:%02d:%02d", sign, abs / 3600, (abs / 60) % 60, abs % 60);
    }
}
