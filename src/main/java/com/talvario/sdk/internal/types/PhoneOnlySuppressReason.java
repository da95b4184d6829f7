package com.talvario.sdk.internal.types;

/**
 * Why the phone-only detector held back a trip start: the phone is on a known vehicle-free WiFi,
 * the WiFi network has not changed since the last trip, or the recent trips were all phantoms.
 */
public enum PhoneOnlySuppressReason {
    WIFI,
    NET,
    PHANTOM
}
