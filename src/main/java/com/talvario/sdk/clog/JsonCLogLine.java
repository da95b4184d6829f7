/*
 * Gson data holder for one JSON log line, copying time, level, thread and user id from a LogEntry
 * and device fields from DeviceInfo, plus caller package, message, event, extras and a truncation
 * flag.
 */
package com.talvario.sdk.clog;

import com.talvario.sdk.util.StringUtils;

import com.google.gson.annotations.SerializedName;

class JsonCLogLine {
   /**
    * The field is static, so Gson leaves it out of the output by default.
    */
   public static final int version = 1;
   public final String time;
   public final String deviceId;
   public final Long shortUserId;
   public final String appVersion;
   public final String libraryVersion;
   public final String osVersion;
   public final String osBuildVersion;
   public final String osType;
   public final CLogLevel level;
   /**
    * The only non-final field; it holds the file index passed in by the caller.
    */
   public long logNumber;
   public final String threadId;
   public final String processId;
   /**
    * Overrides the formatter's snake_case policy: tag is written as obj_name and pkg as package.
    */
   @SerializedName("obj_name")
   public final String tag;
   @SerializedName("package")
   public final String pkg;
   public final String message;
   public final JsonEntryEvent event;
   public final String extras;
   /**
    * Stays null until the formatter shrinks a line. Gson omits null fields by default, so the key
    * appears only on shortened lines.
    */
   public final Boolean truncated;

   public JsonCLogLine(LogEntry entry, String pkg, String message, JsonEntryEvent event, String extras, DeviceInfo info, long logNumber, Boolean truncated) {
      this.time = StringUtils.formatDateTimeUTC(entry.ts);
      this.deviceId = info.deviceId;
      this.shortUserId = entry.userId;
      this.appVersion = info.appVersion;
      this.libraryVersion = info.libraryVersion;
      this.osVersion = info.osVersion;
      this.osBuildVersion = info.osBuildVersion;
      this.osType = info.osType;
      this.level = entry.level;
      this.logNumber = logNumber;
      StringBuilder builder = new StringBuilder();
      // Thread and process ids become strings by appending an empty string.
      builder.append(entry.threadId);
      builder.append("");
      this.threadId = builder.toString();
      builder = new StringBuilder();
      builder.append(info.processId);
      builder.append("");
      this.processId = builder.toString();
      this.tag = entry.tag;
      this.pkg = pkg;
      this.message = message;
      this.event = event;
      this.extras = extras;
      this.truncated = truncated;
   }
}
