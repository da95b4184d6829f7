/*
 * Account deletion request kinds, currently only ACCOUNT, with a cached Kotlin entries list built
 * once from values().
 */
package com.talvario.drivewell.managers.models;

import kotlin.enums.EnumEntriesKt;

public enum AccountDeletionRequestType {
   ACCOUNT;

   private static final kotlin.enums.EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   public static kotlin.enums.EnumEntries getEntries() {
      return $ENTRIES;
   }
}
