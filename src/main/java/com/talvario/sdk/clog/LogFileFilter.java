package com.talvario.sdk.clog;

import java.io.File;
import java.io.FilenameFilter;

/**
 * filterType 0–2 all match names ending in ".bz2"; 3 matches the "aqs." prefix, 4 ".ae" and 5
 * "event".
 */
public final class LogFileFilter implements FilenameFilter {
   public final int filterType;

   public LogFileFilter(int filterType) {
      this.filterType = filterType;
   }

   @Override
   public final boolean accept(File dir, String name) {
      switch(this.filterType) {
      case 0:
         return CLogUploader.acceptPendingFile(dir, name);
      case 1:
         return CLogUploader.acceptUploadFile(dir, name);
      case 2:
         return CLogUploader.acceptCompressedFile(dir, name);
      case 3:
         return name.startsWith("aqs.");
      case 4:
         return name.startsWith(".ae");
      case 5:
         return name.startsWith("event");
      // Any other type: names starting with "event" that do not end in "_".
      default:
         boolean accepted;
         if (name.startsWith("event") && !name.endsWith("_")) {
            accepted = true;
         } else {
            accepted = false;
         }

         return accepted;
      }
   }
}
