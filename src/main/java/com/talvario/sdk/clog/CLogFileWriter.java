/*
 * Writes formatted log lines to a single file named clog in the write directory and rotates it
 * into compressed .bz2 files in the upload directory. write and flush open the file lazily through
 * openWriter, which stamps a new file with an open session line and bumps a per-file index kept in
 * SharedPreferences. rotate stamps a close line, closes the writer and calls finalizeRotation,
 * which compresses, moves and cleans up. Every call that checks the thread must come from the
 * thread that built the writer, and isFileFull lets callers decide when to rotate.
 */
package com.talvario.sdk.clog;

import android.content.SharedPreferences;
import android.util.Log;

import com.talvario.sdk.CLog;
import com.talvario.sdk.Clock;
import com.talvario.sdk.util.FileUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

class CLogFileWriter implements LogWriter {
   private final File logDir;
   /**
    * Index of the current file. It is reloaded from prefs whenever a writer is opened and is
    * passed into every formatted line.
    */
   private long fileIndex = 0L;
   private final LogFormat format;
   private final ReceiverRegistrar formatter;
   /**
    * Last entry written. Session lines reuse it, so write sets it before opening the writer.
    */
   private LogEntry currentEntry;
   private final DeviceInfo deviceInfo;
   private final SharedPreferences prefs;
   /**
    * Id of the constructing thread; checkThread compares the calling thread against it.
    */
   private final long threadId;
   private final File uploadDir;
   private OutputStreamWriter writer;

   public CLogFileWriter(File logDir, File uploadDir, SharedPreferences prefs, LogFormat format, DeviceInfo deviceInfo) {
      this.logDir = logDir;
      this.uploadDir = uploadDir;
      this.prefs = prefs;
      this.format = format;
      ReceiverRegistrar selectedFormatter;
      // RAW picks the plain-text formatter and JSON the Gson one; any other value is only logged
      // and leaves formatter null.
      switch(format) {
      case RAW:
         selectedFormatter = new RawLogFormatter();
         break;
      case JSON:
         selectedFormatter = new JsonLogFormatter();
         break;
      default:
         StringBuilder message = new StringBuilder();
         message.append("Unexpected logformat ");
         message.append(format);
         CLog.w("CLogger", message.toString());
         selectedFormatter = null;
      }

      this.formatter = selectedFormatter;
      this.deviceInfo = deviceInfo;
      this.threadId = Thread.currentThread().getId();
      FileUtils.dumpDirList("CLogger", uploadDir, "log-upload");
      FileUtils.dumpDirList("CLogger", logDir, "log-write");
   }

   private void checkThread() {
      // Throws instead of locking, so a call from any other thread fails at once.
      if (this.threadId != Thread.currentThread().getId()) {
         StringBuilder message = new StringBuilder();
         message.append("CLogger supports single-threaded access. Called from thread ");
         message.append(Thread.currentThread().getId());
         message.append(" instead of ");
         message.append(this.threadId);
         throw new RuntimeException(message.toString());
      }
   }

   private OutputStreamWriter openFileWriter(File file) throws FileNotFoundException {
      // Opens in append mode, so reopening after a restart continues the existing clog file.
      return new OutputStreamWriter(new BufferedOutputStream(new FileOutputStream(file, true)));
   }

   public File currentFile() {
      return new File(this.logDir, "clog");
   }

   @Override
   public void finalizeRotation() {
      this.checkThread();
      File current = this.currentFile();
      // With no current file there is nothing to rotate, but old files in the write directory are
      // still cleaned below.
      if (current.exists()) {
         // The rotated name is the Clock.now() value plus .bz2, e.g. 12345.bz2; the file is
         // created in the write directory and then moved to the upload directory.
         File rotated = this.newRotatedFile();
         FileUtils.compressFile("CLogger", current, rotated, CLogConstants.COMPRESSION_OPTIONS);
         current.delete();
         File target = new File(this.uploadDir, rotated.getName());
         // If the move fails, the method waits one second and tries once more.
         if (!rotated.renameTo(target)) {
            try {
               Thread.sleep(1000L);
            } catch (InterruptedException e) {
               Log.e("CLogger", "finalizeRotation", e);
            }

            if (rotated.renameTo(target)) {
               Log.i("CLogger", "Rotation succeeded on second attempt");
            } else {
               Log.w("CLogger", "Rotation failed on second attempt! File will be deleted");
            }
         }

         target.getAbsolutePath();
         target.getName();
      }

      // The count returned by cleanDir is logged only when it is positive.
      int deleted = FileUtils.cleanDir("CLogger", this.logDir);
      if (deleted > 0) {
         StringBuilder message = new StringBuilder();
         message.append("Successfully deleted ");
         message.append(deleted);
         message.append(" old files in write directory");
         Log.i("CLogger", message.toString());
      }

   }

   @Override
   public LogFormat getFormat() {
      return this.format;
   }

   @Override
   public boolean isFileFull() {
      File current = this.currentFile();
      boolean exists = current.exists();
      boolean full = false;
      if (!exists) {
         return false;
      } else {
         // The file counts as full once it reaches 5221376 bytes; a missing file is never full.
         if (current.length() >= 5221376L) {
            full = true;
         }

         return full;
      }
   }

   public File newRotatedFile() {
      return new File(this.logDir, Clock.now() + ".bz2");
   }

   // Opens the current log file lazily; a newly created file starts with an "open" session line.
   public OutputStreamWriter openWriter() throws IOException {
      if (this.writer == null) {
         File current = this.currentFile();
         boolean exists = current.exists();
         // The index comes from prefs each time, so it survives restarts, and it grows only when a
         // new file is created. For example, a stored 7 with no clog file gives 8 for the new file
         // and its lines.
         this.fileIndex = this.prefs.getLong("clog_file_index_key", 0L);
         // exists is read before opening because opening in append mode creates the file.
         this.writer = this.openFileWriter(current);
         if (!exists) {
            ++this.fileIndex;
            this.prefs.edit().putLong("clog_file_index_key", this.fileIndex).apply();
            ReceiverRegistrar lineFormatter = this.formatter;
            long index = this.fileIndex;
            // The open line takes the user id and stack from currentEntry, so callers must set it
            // first; write and flush both ensure it is non-null.
            this.writer.write(lineFormatter.formatSessionLine("CLogger", this.currentEntry, true, this.deviceInfo, index));
         }
      }

      return this.writer;
   }

   @Override
   public void flush() throws IOException {
      this.checkThread();
      // Nothing is flushed before the first write, so flushing alone never creates the file.
      if (this.currentEntry != null) {
         this.openWriter().flush();
      }
   }

   @Override
   public void rotate() throws IOException {
      this.checkThread();
      // With no open writer, rotate does nothing, not even finalizeRotation.
      if (this.writer != null) {
         long index = this.fileIndex;
         // The close line carries the same file index as the open line.
         this.writer.write(this.formatter.formatSessionLine("CLogger", this.currentEntry, false, this.deviceInfo, index));
         this.writer.flush();
         this.writer.close();
         // Clearing writer makes the next write open a fresh file and take a new index.
         this.writer = null;
         this.finalizeRotation();
      }

   }

   @Override
   public void write(LogEntry entry) {
      this.checkThread();
      this.currentEntry = entry;

      try {
         // openWriter runs before the arguments are evaluated, so fileIndex here is already the
         // updated value for a new file.
         this.openWriter().write(this.formatter.format(entry, this.deviceInfo, this.fileIndex));
      } catch (IOException e) {
         // Write failures are swallowed; only WARN and ERROR entries report the failure to the
         // Android log.
         CLogLevel level = entry.level;
         if (level == CLogLevel.WARN || level == CLogLevel.ERROR) {
            Log.e("CLogger", "Failed to write " + entry.level + " log line " + entry.tag + " " + e);
         }
      }
   }
}
