/*
 * Formats log entries as space-separated plain-text lines: timestamp, level, file index, tag and
 * thread id, then message, event and stack when present. Lines that reach 6826 characters are cut
 * to a fixed length with a marker. Session lines add app, process, Android and SDK version
 * details, end in open or close, and are never cut.
 */
package com.talvario.sdk.clog;

import android.os.Build;

import com.talvario.sdk.Clock;
import com.talvario.sdk.SdkComponentImpl;
import com.talvario.sdk.internal.types.EventSource;
import com.talvario.sdk.internal.util.ApplicationInfoProvider;

import java.io.PrintWriter;
import java.io.StringWriter;

import kotlin.jvm.internal.Intrinsics;

class RawLogFormatter implements ReceiverRegistrar {
   public RawLogFormatter() {
   }

   public String truncate(String line) {
      // Keeps 6803 chars and appends the 23-char marker, 6826 in all, so the line must be at least
      // 6803 chars long.
      return Intrinsics.stringPlus(line.substring(0, 6803), "... LOG LINE TRUNCATED\n");
   }

   @Override
   public String format(LogEntry entry, DeviceInfo info, long logNumber) {
      Throwable throwable = entry.throwable;
      String eventText = "";
      // Both parts start empty, and an empty part later gets no separator.
      String stackText = eventText;
      if (throwable != null) {
         StringWriter stackWriter = new StringWriter();
         entry.throwable.printStackTrace(new PrintWriter(stackWriter));
         StringBuilder builder = new StringBuilder();
         builder.append("stack=");
         builder.append(stackWriter.toString());
         stackText = builder.toString();
      }

      EventSource eventSource = entry.eventSource;
      if (eventSource != null) {
         StringBuilder builder = new StringBuilder();
         builder.append("event: ");
         // The event is written using the JsonEntryEvent's toString rather than through Gson.
         builder.append(eventSource.toJsonEntryEvent().toString());
         eventText = builder.toString();
      }

      StringBuilder lineBuilder = new StringBuilder();
      lineBuilder.append(entry.ts);
      lineBuilder.append(" ");
      lineBuilder.append(entry.level);
      lineBuilder.append(" ");
      lineBuilder.append(logNumber);
      lineBuilder.append(" ");
      lineBuilder.append(entry.tag);
      lineBuilder.append(" ");
      lineBuilder.append(entry.threadId);
      String separator;
      // msg must be non-null, and an empty message adds no space. For example, ts 1000, INFO,
      // index 3, tag Net, thread 12 and msg hi with no event or stack gives 1000 INFO 3 Net 12 hi.
      if (entry.msg.length() > 0) {
         separator = " ";
      } else {
         separator = "";
      }

      lineBuilder.append(separator);
      lineBuilder.append(entry.msg);
      if (eventText.length() > 0) {
         separator = " ";
      } else {
         separator = "";
      }

      lineBuilder.append(separator);
      lineBuilder.append(eventText);
      if (stackText.length() > 0) {
         separator = " ";
      } else {
         separator = "";
      }

      lineBuilder.append(separator);
      lineBuilder.append(stackText);
      lineBuilder.append("\n");
      String line = lineBuilder.toString();
      // Lines are cut only at 6826 chars or more, so the stack, which comes last, is lost first.
      return line.length() >= 6826 ? this.truncate(line) : line;
   }

   @Override
   public String formatSessionLine(String tag, LogEntry entry, boolean open, DeviceInfo info, long logNumber) {
      // Reads the SDK levels from the shared component, so SdkComponentImpl must be set up; the
      // entry is not used here.
      ApplicationInfoProvider appInfo = SdkComponentImpl.getInstance().getApplicationInfoProvider();
      StringBuilder detailsBuilder = new StringBuilder();
      detailsBuilder.append("app_version=\"");
      detailsBuilder.append(info.appVersion);
      detailsBuilder.append("\" pid=");
      detailsBuilder.append(info.processId);
      detailsBuilder.append(" android=");
      detailsBuilder.append(Build.VERSION.SDK_INT);
      detailsBuilder.append(" library_version=\"");
      detailsBuilder.append(info.libraryVersion);
      detailsBuilder.append("\" compile_sdk=");
      detailsBuilder.append(appInfo.getCompileSdkVersion());
      detailsBuilder.append(" target_sdk=");
      detailsBuilder.append(appInfo.getTargetSdkVersion());
      detailsBuilder.append(" min_sdk=");
      detailsBuilder.append(appInfo.getMinSdkVersion());
      String details = detailsBuilder.toString();
      StringBuilder lineBuilder = new StringBuilder();
      // Session lines use the current time and thread rather than the entry's.
      lineBuilder.append(Clock.now());
      lineBuilder.append(" INFO ");
      lineBuilder.append(logNumber);
      lineBuilder.append(" ");
      lineBuilder.append(tag);
      lineBuilder.append(" ");
      lineBuilder.append(Thread.currentThread().getId());
      lineBuilder.append(" ");
      lineBuilder.append(details);
      lineBuilder.append(" ");
      String state;
      if (open) {
         state = "open";
      } else {
         state = "close";
      }

      lineBuilder.append(state);
      lineBuilder.append("\n");
      return lineBuilder.toString();
   }
}
