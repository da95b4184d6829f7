/*
 * Enum of two conditions, LowBattery and MissingLocationProvider, with no fields or behavior.
 */
package com.talvario.mobilesdk.drivedetector.internal.bootstrapper.badnews;

public enum DdBadNews {
    LowBattery,
    MissingLocationProvider
}
