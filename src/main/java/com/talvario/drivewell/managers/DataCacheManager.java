package com.talvario.drivewell.managers;

import android.content.Context;

import com.talvario.sdk.CLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Keeps raw JSON responses as files in the app's private cache folder, one file per name, so
 * the managers can show the last data before the network answers.
 */
public class DataCacheManager {

    private static final String TAG = "DataCacheManager";
    private static final String CACHE_DIR = "json_cache";

    private static DataCacheManager sInstance;

    private final File mDir;

    private DataCacheManager(Context context) {
        mDir = new File(context.getApplicationContext().getFilesDir(), CACHE_DIR);
    }

    public static synchronized DataCacheManager getDataCacheManagerInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DataCacheManager(context);
        }
        return sInstance;
    }

    /**
     * Writes the whole string to the named file, replacing what was there.
     */
    public synchronized void saveJsonData(String data, String fileName) {
        if (data == null) {
            return;
        }
        if (!mDir.exists() && !mDir.mkdirs()) {
            CLog.e(TAG, "Cannot create cache folder " + mDir);
            return;
        }
        try (FileOutputStream out = new FileOutputStream(new File(mDir, fileName))) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            CLog.e(TAG, "Failed to save " + fileName, e);
        }
    }

    /**
     * Returns the named file's content, or null when nothing is cached under that name.
     */
    public synchronized String readJsonData(String fileName) {
        File file = new File(mDir, fileName);
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            CLog.e(TAG, "Failed to read " + fileName, e);
            return null;
        }
    }

    public synchronized boolean deleteFile(String fileName) {
        return new File(mDir, fileName).delete();
    }

    /**
     * Deletes every cached file (used on logout).
     */
    public synchronized void clearData() {
        File[] files = mDir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (!file.delete()) {
                CLog.w(TAG, "Could not delete " + file.getName());
            }
        }
    }
}
