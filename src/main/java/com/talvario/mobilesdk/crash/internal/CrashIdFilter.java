/*
 * Single check deciding whether a given crash ID string is valid.
 */
package com.talvario.mobilesdk.crash.internal;

public interface CrashIdFilter {
  boolean isCrashIdValid(String crashID);
}
