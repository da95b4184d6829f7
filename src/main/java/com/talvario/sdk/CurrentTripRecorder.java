/*
 * Writes the locations of the current drive, one JSON line each, to a raw file named by drive id
 * in the app's private "pending" directory, and on close replaces it with a thinned gzip copy
 * named id.gz. Events pass through enqueue onto a queue drained by one background thread started
 * on the first enqueue, so file work runs off the caller's thread and in order. A new drive id
 * closes and compresses the previous file before opening the next; a null location for the current
 * drive closes it. The writer, current file and drive id are touched only by that thread.
 */
package com.talvario.sdk;

import android.content.Context;

import com.talvario.sdk.types.SimpleLocation;
import com.talvario.sdk.util.FileUtils;
import com.talvario.sdk.util.GsonHelper;
import com.talvario.sdk.util.Sp;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.zip.GZIPOutputStream;

/** Records the locations of the current drive to a file per drive in the "pending" directory. */
final class CurrentTripRecorder {
    private static CurrentTripRecorder instance;
    /**
     * enqueue discards events the writer has not yet taken before adding a new one, so a slow
     * writer sees the newest event instead of a backlog.
     */
    private final LinkedBlockingQueue queue = new LinkedBlockingQueue();
    private final Context appContext;
    private File pendingDir;
    private Thread writerThread;
    private String currentDriveId;
    private File currentFile;
    private OutputStreamWriter writer;

    private CurrentTripRecorder(Context context) {
        this.appContext = context.getApplicationContext();
    }

    private synchronized File getPendingDir() {
        if (pendingDir == null) {
            pendingDir = appContext.getDir("pending", Context.MODE_PRIVATE);
        }
        return pendingDir;
    }

    private void openCurrentDriveFile() {
        CLog.v("CurrentTripRecorder", "openCurrentDriveFile");
        currentFile = new File(getPendingDir(), this.currentDriveId);
        try {
            // FileOutputStream truncates an existing file of the same name. On failure the writer
            // stays null, so writeLine drops lines for this drive and close skips compression.
            writer = new OutputStreamWriter(new BufferedOutputStream(new FileOutputStream(currentFile)));
        } catch (FileNotFoundException e) {
            CLog.e("CurrentTripRecorder", "Could not open current drive file", e);
            writer = null;
            currentFile = null;
        }
    }

    private void handleStateChange(DriveEvent driveEvent) {
        // Events for the open drive just append; any other drive id closes and compresses the open
        // one first.
        if (currentDriveId != null && currentDriveId.equals(driveEvent.driveId)) {
            // a missing location ends the current drive
            if (driveEvent.location == null) {
                closeCurrentDriveFile();
                CLog.i("CurrentTripRecorder", "Closed " + currentDriveId);
                currentDriveId = null;
                return;
            }
        } else {
            closeCurrentDriveFile();
            currentDriveId = driveEvent.driveId;
            openCurrentDriveFile();
        }

        writeLine(GsonHelper.getGson().toJson(driveEvent.location, SimpleLocation.class));
    }

    private void writeLine(String line) {
        if (writer != null) {
            try {
                writer.write(line + "\n");
                // Flushing each line keeps the raw file complete on disk up to the latest
                // location.
                writer.flush();
            } catch (IOException e) {
                CLog.e("CurrentTripRecorder", "writeToCurrentDriveFile", e);
            }
        }
    }

    /**
     * Two passes over the raw file: the first counts lines, the second copies a thinned subset
     * into the gzip file.
     */
    private void compressCurrentDriveFile() throws IOException {
        CLog.v("CurrentTripRecorder", "compressCurrentDriveFileWithFiltering");
        // count lines
        BufferedReader reader2 = new BufferedReader(new InputStreamReader(new FileInputStream(currentFile)));
        int lines = 0;
        try {
            while (reader2.readLine() != null) lines++;
        } finally {
            reader2.close();
        }

        // copy 1/skip lines
        int maxLocations = Sp.getPreferenceAsPositiveInteger(Sp.get(), 250, "max_view_locations", "250");
        float skip = 1.f;
        if (lines > maxLocations) {
            // Example: 1000 lines with a maximum of 250 gives skip 4.0; at or under the maximum
            // skip stays 1 and every line is copied.
            skip = lines * 1.f / maxLocations;
        }
        reader2 = new BufferedReader(new InputStreamReader(new FileInputStream(currentFile)));
        File fileOut = new File(getPendingDir(), currentDriveId + ".gz");
        FileOutputStream fileOutStream = null;
        BufferedWriter writer2 = null;
        int count = 0;
        try {
            fileOutStream = new FileOutputStream(fileOut);
            writer2 = new BufferedWriter(new OutputStreamWriter(new GZIPOutputStream(fileOutStream)));

            String line = reader2.readLine();
            float keep = 0;
            while (line != null) {
                // copy the first and last lines plus every skip-th line
                if (count == 0 || count == lines - 1 || count == Math.floor(keep)) {
                    keep+=skip;
                    writer2.write(line + "\n");
                }
                count++;
                line = reader2.readLine();
            }
        } finally {
            // Nested finally blocks close the reader, the gzip writer and the file stream in turn
            // even if an earlier close throws; closing writer2 finishes the gzip data.
            try {
                reader2.close();
            } finally {
                try {
                    if (writer2 != null) writer2.close();
                } finally {
                    if (fileOutStream != null) fileOutStream.close();
                }
            }
        }
        CLog.v("CurrentTripRecorder", "compressCurrentDriveFileWithFiltering before=" + lines + " after=" + count + " skip=" + skip);
        // delete raw log
        currentFile.delete();
    }

    private void closeCurrentDriveFile() {
        CLog.v("CurrentTripRecorder", "closeCurrentDriveFile");
        try {
            if (writer != null) {
                writer.flush();
                writer.close();

                // After log file written, pack it.
                compressCurrentDriveFile();
            }
        } catch (FileNotFoundException e) {
            CLog.w("CurrentTripRecorder", "closeCurrentDriveFile " + e.getMessage());
        } catch (IOException e) {
            CLog.e("CurrentTripRecorder", "closeCurrentDriveFile writer close", e);
        } finally {
            writer = null;
            currentFile = null;
        }
    }

    public void deleteDrive(String driveId) {
        // Removes whichever of the gzip and raw files exist for the drive and logs only when one
        // was deleted.
        boolean gDeleted = new File(getPendingDir(), driveId+".gz").delete();
        boolean rDeleted = new File(getPendingDir(), driveId).delete();
        if (gDeleted || rDeleted) {
            CLog.i("CurrentTripRecorder", "delete driveId=" + driveId + " raw=" + rDeleted + " gzip=" + gDeleted);
        }
    }

    public static synchronized CurrentTripRecorder getInstance(Context context) {
        if (instance == null) {
            instance = new CurrentTripRecorder(context);
        }
        return instance;
    }

    public void enqueue(DriveEvent driveEvent) {
        int oldItems = queue.size();
        if (oldItems>0)
        {
            CLog.w("CurrentTripRecorder","clearing queue, size="+oldItems);
            queue.clear();
        }

        queue.add(driveEvent);
        synchronized (this) {
            if (writerThread == null) {
                CLog.i("CurrentTripRecorder", "Starting StateChangeProcessor");
                writerThread = new Thread(new StateChangeProcessor(), "CurrentTripProcessor");
                writerThread.start();
            }
        }
    }

    public void cleanPendingDir() {
        FileUtils.cleanDir("CurrentTripRecorder", getPendingDir());
    }

    public class StateChangeProcessor implements Runnable {
        private StateChangeProcessor() {
        }

        @Override
        public void run() {
            // Runs until interrupted; take blocks while the queue is empty.
            while (true) {
                try {
                    handleStateChange((DriveEvent) queue.take());
                } catch (InterruptedException e) {
                    CLog.w("CurrentTripRecorder", "StateChangeProcessor interrupted");
                    return;
                }
            }
        }
    }
}
