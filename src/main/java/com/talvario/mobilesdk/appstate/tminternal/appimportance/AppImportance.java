/*
 * Lists eight app importance levels, with an EnumEntries list of them built once from values() for
 * Kotlin callers.
 */
package com.talvario.mobilesdk.appstate.tminternal.appimportance;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AppImportance {
  FOREGROUND, FOREGROUND_SERVICE, VISIBLE, CACHED, TOP_SLEEPING, SERVICE, OTHER, PERCEPTIBLE;
  
  private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
  
  public static EnumEntries getEntries() {
    return entries;
  }
}
