/*
 * Keeps a "datasets" table in the DriveDb database pairing each dataset name with a drive id and
 * insertion time, and sends backend notifications as an app server request. addDataset inserts
 * rows. syncDatasetsTable reduces file names from two private directories to dataset names, gets
 * the oldest timestamp among them from a helper, and deletes each row the helper reports as
 * uploaded, also deleting its drive when the configuration asks for deletion after upload.
 * Database calls run while holding the instance lock, and getInstance hands out one shared
 * instance.
 */
package com.talvario.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talvario.sdk.internal.backendnotifier.BackendNotifierHelperKt;
import com.talvario.sdk.internal.types.NetworkResultStatus;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

class TickBackendNotifier {

    /**
     * Order matters: syncDatasetsTable reads dataset at index 0 and drive_id at index 1.
     */
    private static final String[] columns = new String[] {
            "dataset",
            "drive_id",
            "is_sent",
            "ts"
    };

    private static TickBackendNotifier instance;

    private final File rawDir;
    private final File uploadDir;
    private final Context context;

    public TickBackendNotifier(Context context) {
        // Context.getDir creates these private directories when they do not exist.
        rawDir = context.getDir("fil", Context.MODE_PRIVATE);
        uploadDir = context.getDir("uploads", Context.MODE_PRIVATE);
        DriveDb.get(context);
        this.context = context.getApplicationContext();
    }

    public static synchronized TickBackendNotifier getInstance(CoreEnv coreEnv) {
        if (instance == null) {
            instance = new TickBackendNotifier(coreEnv.getContext());
        }
        return instance;
    }

    /**
     * Any status other than SUCCESS returns false without logging.
     */
    private boolean notifyBackendViaAppServer() {
        AppServerNotifyDataUploadTask notifier = new AppServerNotifyDataUploadTask(context);
        NetworkResultStatus result = notifier.makeRequest();

        if (result == NetworkResultStatus.SUCCESS) {
            CLog.i("TickBackendNotifier", "notifyBackendViaAppServer success");
            return true;
        } else {
            return false;
        }
    }

    // returns true on success
    public boolean notifyBackend() {
        return notifyBackendViaAppServer();
    }

    public void syncDatasetsTable() {
        Set<String> names = new HashSet<>();
        addFilenames(names, rawDir.listFiles(), "raw");
        addFilenames(names, uploadDir.listFiles(), "upload");
        // Worked out before the lock is taken; the set merges names found in both directories.
        Long oldestDatasetTimestampMillis = BackendNotifierHelperKt.getOldestTickTimeStamp(names);
        boolean isDeleteTripAfterUpload = SdkComponentImpl.getInstance().getInternalConfiguration().isDeleteTripAfterUpload();

        synchronized (this) { // synchronize db operations
            Cursor csr = null;
            try {
                csr = getDb2().query("datasets", columns, null, null, null, null, null);
                while (csr.moveToNext()) {
                    String dataset = csr.getString(0);
                    String drive = csr.getString(1);

                    boolean isDatasetUploaded = BackendNotifierHelperKt.isDatasetUploaded(dataset, oldestDatasetTimestampMillis);
                    if (isDatasetUploaded) { // previously uploaded, can delete dataset row
                        int delete = getDb2().delete("datasets", "dataset = ?", new String[]{dataset});
                        CLog.i("TickBackendNotifier", "Deleted row, dataset=" + dataset + " driveId=" + drive + " rows=" + delete);
                        // The drive is deleted only when the configuration flag is set; the row is
                        // deleted either way.
                        if (isDeleteTripAfterUpload) DriveDb.get(context).delete(drive);
                    } else {
                        CLog.v("TickBackendNotifier", "Keeping row, dataset=" + dataset + " driveId=" + drive);
                    }
                }
            } catch (Exception e) {
                // Any exception ends the scan and is only logged; rows deleted before it stay
                // deleted.
                CLog.e("TickBackendNotifier", "syncDatasetsTable", e);
            } finally {
                if (csr != null) {
                    csr.close();
                }
            }
        }
    }

    public void addDataset(String setName, String driveId) {
        CLog.i("TickBackendNotifier", "addDataset: inserting " + setName + " " + driveId);
        // A row needs both values; a null in either drops the insert after the log line above.
        if (setName == null || driveId == null) {
            return;
        }

        try {

            ContentValues values = new ContentValues();
            values.put("dataset", setName);
            values.put("drive_id", driveId);
            values.put("ts", Clock.now());

            synchronized (this) {
                getDb2().insert("datasets", null, values); // synchronize db operations
            }
        } catch (Exception e) {
            CLog.e("TickBackendNotifier", "addDataset", e);
        }
    }

    private void addFilenames(Set<String> names, File[] files, String where) {
        for (File file : files) {
            String nm = file.getName();
            String dataset;
            if (nm.contains(".")) {
                // Only the part before the first dot is kept, so "trip.raw.gz" counts as dataset
                // "trip".
                String[] comp = nm.split("[.]");
                dataset = (comp.length > 0) ? comp[0] : nm;
            } else {
                dataset = nm;
            }
            CLog.v("TickBackendNotifier", "addFilenames "+where+" " + dataset + " name=" + nm);
            names.add(dataset);
        }
    }

    private SQLiteDatabase getDb2() {
        return DriveDb.get(context).getDb();
    }

}
