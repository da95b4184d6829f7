package com.talvario.drivewell.types;

/**
 * Distance unit preference: miles, kilometres, or whatever the device locale uses.
 */
public enum MilesKmPreference {
    LOCALE,
    MILES,
    KM
}
