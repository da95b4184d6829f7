/*
 * Names the two reasons a geofence break can have, System or Manual, with entries cached once from
 * values().
 */
package com.talvario.mobilesdk.drivedetector.internal.event;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum GeofenceBreakReason {
  System,
  Manual;

  private static final EnumEntries<GeofenceBreakReason> entries = EnumEntriesKt.enumEntries(values());

  public static EnumEntries<GeofenceBreakReason> getEntries() {
    return entries;
  }
}
