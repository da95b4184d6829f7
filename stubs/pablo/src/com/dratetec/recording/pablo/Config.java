// Stand-in for the maker's recording library, which can't be had: the session settings the app sets; models and working directory need the native library, so none is found.
package com.dratetec.recording.pablo;

import android.content.Context;

import java.io.File;

public class Config {
    private File workingDirectory;
    private String crashModelName;
    private double accelerometerDownsamplingPeriod;
    private double calibratedMagnetometerDownsamplingPeriod;
    private double gravityDownsamplingPeriod;
    private double gyroscopeDownsamplingPeriod;
    private double pressureDownsamplingPeriod;
    private double quaternionDownsamplingPeriod;
    private double rawMagnetometerDownsamplingPeriod;
    private double userAccelerationDownsamplingPeriod;
    private boolean detectCrash;
    private boolean detectCrashWithoutGps;
    private boolean performDownsampling;
    private boolean enableExperimentalAlgorithms;
    private boolean detectHardBrakes;

    public void initWorkingDirectory(Context context) {
        workingDirectory = new File(context.getFilesDir(), "pablo");
        workingDirectory.mkdirs();
    }

    public void initModelsFromApplicationAssets(Context context) {
        // the models ship with the native library, which is absent
        throw new IllegalStateException("no crash model without the native library");
    }

    public void cleanupWorkingDirectory() {
        File[] files = workingDirectory == null ? null : workingDirectory.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    public String getCrashModelName() {
        return crashModelName;
    }

    public void delete() {
    }

    public void setAccelerometerDownsamplingPeriod(double period) { accelerometerDownsamplingPeriod = period; }
    public void setCalibratedMagnetometerDownsamplingPeriod(double period) { calibratedMagnetometerDownsamplingPeriod = period; }
    public void setGravityDownsamplingPeriod(double period) { gravityDownsamplingPeriod = period; }
    public void setGyroscopeDownsamplingPeriod(double period) { gyroscopeDownsamplingPeriod = period; }
    public void setPressureDownsamplingPeriod(double period) { pressureDownsamplingPeriod = period; }
    public void setQuaternionDownsamplingPeriod(double period) { quaternionDownsamplingPeriod = period; }
    public void setRawMagnetometerDownsamplingPeriod(double period) { rawMagnetometerDownsamplingPeriod = period; }
    public void setUserAccelerationDownsamplingPeriod(double period) { userAccelerationDownsamplingPeriod = period; }
    public void setDetectCrash(boolean value) { detectCrash = value; }
    public void setDetectCrashWithoutGps(boolean value) { detectCrashWithoutGps = value; }
    public void setPerformDownsampling(boolean value) { performDownsampling = value; }
    public void setEnableExperimentalAlgorithms(boolean value) { enableExperimentalAlgorithms = value; }
    public void setDetectHardBrakes(boolean value) { detectHardBrakes = value; }
}
