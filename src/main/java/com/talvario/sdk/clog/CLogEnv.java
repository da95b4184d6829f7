package com.talvario.sdk.clog;

import android.content.SharedPreferences;

import androidx.work.WorkManager;

import java.io.File;

/**
 * What the device log writer needs: its folders, preferences, line format, device facts, how
 * often to rotate files, and the work manager that schedules uploads. A log writer may be given
 * in place of the default file writer.
 */
public class CLogEnv {
    private final File logDir;
    private final File uploadDir;
    private final SharedPreferences prefs;
    private final LogFormat logFormat;
    private final DeviceInfo deviceInfo;
    private final long rotateIntervalMillis;
    private final WorkManager workManager;
    private final LogWriter logWriter;

    public CLogEnv(File logDir, File uploadDir, SharedPreferences prefs, LogFormat logFormat, DeviceInfo deviceInfo,
                   long rotateIntervalMillis, WorkManager workManager) {
        this(logDir, uploadDir, prefs, logFormat, deviceInfo, rotateIntervalMillis, workManager, null);
    }

    public CLogEnv(File logDir, File uploadDir, SharedPreferences prefs, LogFormat logFormat, DeviceInfo deviceInfo,
                   long rotateIntervalMillis, WorkManager workManager, LogWriter logWriter) {
        this.logDir = logDir;
        this.uploadDir = uploadDir;
        this.prefs = prefs;
        this.logFormat = logFormat;
        this.deviceInfo = deviceInfo;
        this.rotateIntervalMillis = rotateIntervalMillis;
        this.workManager = workManager;
        this.logWriter = logWriter;
    }

    public File getLogDir() {
        return logDir;
    }

    public File getUploadDir() {
        return uploadDir;
    }

    public SharedPreferences getPrefs() {
        return prefs;
    }

    public LogFormat getLogFormat() {
        return logFormat;
    }

    public DeviceInfo getFormatter() {
        return deviceInfo;
    }

    public long getRotateIntervalMillis() {
        return rotateIntervalMillis;
    }

    public WorkManager getWorkManager() {
        return workManager;
    }

    public LogWriter getLogWriter() {
        return logWriter;
    }
}
