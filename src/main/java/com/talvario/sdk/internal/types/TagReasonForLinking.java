/*
 * Reasons a tag can be accepted for linking: sufficient signal strength, server validation, or
 * NONE. getEntries returns them as Kotlin EnumEntries.
 */
package com.talvario.sdk.internal.types;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum TagReasonForLinking {
   EXCEEDS_REQUIRED_SIGNAL_STRENGTH,
   SERVER_VALIDATES_TAG_CAN_BE_LINKED,
   NONE;

   private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries getEntries() {
      return ENTRIES;
   }
}
