package com.talvario.drivewell.managers.models;

import kotlin.enums.a_2;

public enum AccountDeletionRequestType {
   ACCOUNT;

   /**
    * Built once from values(), so getEntries returns the same object on every call.
    */
   private static final jc.a_2 $ENTRIES = a_2.a(values());

   public static jc.a_2 getEntries() {
      return $ENTRIES;
   }
}
