/*
 * Wi-Fi scan result prepared for logging and JSON. The constructor hashes and shortens BSSID and
 * SSID, so only the shortened hashes are stored, and it keeps isConnected as TRUE or null.
 * isOptOutScan flags networks whose SSID contains an opt-out marker in any letter case. toString
 * prints the fields only when isScanLogged was set.
 */
package com.talvario.sdk.internal.types;

import com.talvario.sdk.util.StringUtils;

import java.util.Locale;

import com.google.gson.annotations.SerializedName;

public class WiFiScan {
    private final static String OPT_OUT_STRING_1 = "_nomap";
    private final static String OPT_OUT_STRING_2 = "_optout";

    @SerializedName("bssid")
    final String BSSID;
    final int level;
    @SerializedName("ssid")
    final String SSID;
    final int frequency;
    final long age;
    final Boolean isConnected;
    /**
     * transient keeps this flag out of Gson output.
     */
    private transient final boolean isScanLogged;

    public WiFiScan(String BSSID, int level, String SSID, int frequency, long age, boolean isConnected, boolean isScanLogged) {
        this.BSSID = BSSID != null ? StringUtils.getShortenedString(StringUtils.hash(BSSID)) : null;
        this.level = level;
        this.SSID = SSID != null ? StringUtils.getShortenedString(StringUtils.hash(SSID)) : null;
        this.frequency = frequency;
        this.age = age;
        // Storing null rather than FALSE lets a Gson instance that skips nulls leave the key out
        // for unconnected networks.
        this.isConnected = isConnected ? Boolean.TRUE : null;
        this.isScanLogged = isScanLogged;
    }

    public static boolean isOptOutScan(String ssid) {
        if(ssid == null) {
            return false;
        }
        // Locale.US keeps the lower-casing stable across device locales, so "Cafe_NOMAP" matches
        // "_nomap".
        ssid = ssid.toLowerCase(Locale.US);
        return (ssid.contains(OPT_OUT_STRING_1) || ssid.contains(OPT_OUT_STRING_2));
    }

    @Override
    public String toString() {
        if(isScanLogged) {
            return "[BSSID:" + BSSID + ", SSID:" + SSID + ", level:" + level + ", freq:" + frequency + ", age:" + age + ", isConnected:" + isConnected + "]";
        }

        return "[WiFiScan]";
    }
}
