/*
 * Defines three battery restriction states, from unoptimized to background restricted, with an
 * EnumEntries list built once from values().
 */
package com.talvario.mobilesdk.appstate.tminternal.batteryrestriction;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BatteryRestrictionState {
  Unoptimized, Optimized, BackgroundRestricted;
  
  private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
  
  public static EnumEntries getEntries() {
    return entries;
  }
}
