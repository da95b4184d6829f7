/*
 * Turns a LogEntry into one newline-terminated JSON line by filling a JsonCLogLine and serializing
 * it with a snake_case Gson. Lines that reach 6826 characters are shrunk step by step and, if
 * still too long, cut hard to that length. Session lines take the same path, using a synthetic
 * INFO entry whose message is open or close.
 */
package com.talvario.sdk.clog;

import com.talvario.sdk.Clock;
import com.talvario.sdk.internal.types.EventSource;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

class JsonLogFormatter implements ReceiverRegistrar {
   private final Gson gson;

   public JsonLogFormatter() {
      GsonBuilder gsonBuilder = new GsonBuilder();
      // Field names are written in lower case with underscores, e.g. shortUserId becomes
      // short_user_id.
      FieldNamingPolicy policy = FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES;
      Objects.requireNonNull(policy);
      gsonBuilder.setFieldNamingPolicy(policy);
      this.gson = gsonBuilder.create();
   }

   // Package of the first caller frame after the CLog frames.
   public String callerPackage(StackTraceElement[] elements) {
      // Tracks the latest frame whose class name ends in CLog, and stops at a later non-CLog frame
      // once a match at an index above 0 has been seen.
      int clogIndex = -1;
      for (int index = 0; index < elements.length; index++) {
         if (elements[index].getClassName().endsWith("CLog")) {
            clogIndex = index;
         } else if (clogIndex > 0) {
            break;
         }
      }

      // No CLog frame, or none with a frame after it, gives UNKNOWN, and a caller class with no
      // package dot gives an empty string. For example, a caller class com.a.Foo gives com.a.
      int callerIndex = clogIndex + 1;
      if (callerIndex < elements.length && clogIndex != -1) {
         String className = elements[callerIndex].getClassName();
         int lastDot = className.lastIndexOf(".");
         if (lastDot > 0) {
            return className.substring(0, lastDot);
         }

         return "";
      } else {
         return "UNKNOWN";
      }
   }

   // Shrinks extras, then the message, then the event until the line fits.
   @Override
   public String format(LogEntry entry, DeviceInfo info, long logNumber) {
      String callerPackage = this.callerPackage(entry.stackElements);
      String message = entry.msg;
      // The stack trace is folded into the message, so it takes part in shrinking.
      if (entry.throwable != null) {
         StringWriter stackWriter = new StringWriter();
         entry.throwable.printStackTrace(new PrintWriter(stackWriter));
         StringBuilder builder = new StringBuilder();
         builder.append(message);
         builder.append(" stack=");
         builder.append(stackWriter.toString());
         message = builder.toString();
      }

      String extras = entry.extras;
      EventSource eventSource = entry.eventSource;
      JsonEntryEvent event;
      if (eventSource != null) {
         event = eventSource.toJsonEntryEvent();
      } else {
         event = null;
      }

      Boolean truncated = null;
      String json = null;
      // Up to four shrink passes, each dropping one part, plus a final pass that measures the last
      // change; whatever is still too long gets the hard cut below.
      for (int attempt = 0; attempt < 5; attempt++) {
         JsonCLogLine line = new JsonCLogLine(entry, callerPackage, message, event, extras, info, logNumber, truncated);
         json = this.gson.toJson(line);
         // excess is how far the line is over the limit; a line of exactly 6826 chars gives excess
         // 0 and is still shrunk.
         int excess = json.length() - 6826;
         if (excess < 0) {
            break;
         }

         int messageLength;
         if (message != null) {
            messageLength = message.length();
         } else {
            messageLength = 0;
         }

         // Marks the next serialization as truncated; each pass drops or trims only one part.
         truncated = Boolean.TRUE;
         if (extras != null) {
            extras = null;
         } else if (messageLength > 0) {
            // Trims the message by the excess, e.g. excess 74 with a 200-char message leaves 126
            // chars; if the excess is at least the message length, the message is removed.
            if (excess < messageLength) {
               message = message.substring(0, messageLength - excess);
            } else {
               message = null;
            }
         } else if (event != null && !event.isTruncated) {
            event.truncate();
         }
      }

      // The hard cut keeps 6803 chars plus the 23-char marker, giving exactly 6826.
      if (json.length() >= 6826) {
         return Intrinsics.stringPlus(json.substring(0, 6803), "... LOG LINE TRUNCATED\n");
      }

      return json.concat("\n");
   }

   @Override
   public String formatSessionLine(String tag, LogEntry entry, boolean open, DeviceInfo info, long logNumber) {
      // The session line is an INFO entry timed now on the calling thread. It keeps the entry's
      // user id and stack, so the caller package resolves as it does for normal lines.
      LogEntry sessionEntry = new LogEntry(Clock.now(), entry.userId, Thread.currentThread().getId(), CLogLevel.INFO, tag, open ? "open" : "close", null, null, entry.stackElements, null);
      return this.format(sessionEntry, info, logNumber);
   }
}
