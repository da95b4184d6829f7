/*
 * Java front end for the native sensorflow library. init prepares a data directory and a list of
 * bundled model and config assets, creates the native object and keeps its handle. Every sensor,
 * config and query method then forwards to a static native call with that handle. Impact events
 * from a FilterEngine arrive as JSON on the engine's callback, are parsed here and re-posted to
 * the Handler given to init, where they reach the native object only if it still exists. release
 * frees the native object and detaches from the engine; handle 0 marks an uninitialized or
 * released object.
 */
package com.talvario.sdk.sensorflow;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;

import com.talvario.FilterEngine.EngineEventListener;
import com.talvario.FilterEngine.FilterEngineIF;
import com.talvario.mobilesdk.drivedetector.internal.datasources.activity.GeneralUtils;
import com.talvario.sdk.sensorflowinterface.SensorFlow;
import com.talvario.sdk.sensorflowinterface.SensorFlowAlgorithmState;
import com.talvario.sdk.sensorflowinterface.SensorFlowDelegate;
import com.talvario.sdk.sensorflowinterface.SensorFlowLogLevel;
import com.talvario.sdk.sensorflowinterface.SensorFlowLogger;
import com.talvario.sdk.sensorflowinterface.SensorFlowSensorType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.json.JSONObject;

public class SensorFlowImpl implements SensorFlow, EngineEventListener {
    /**
     * Static and shared by all instances; init overwrites it, so the last initialized object
     * decides which logger the Java-side error messages use.
     */
    public static SensorFlowLogger logger;
    /**
     * Native object pointer held as a long; 0 means not initialized or already released, which
     * getHandle and the posted impact task both check.
     */
    public long handle = 0L;
    /**
     * Engine whose impact callbacks this object can receive; release detaches the listener and
     * then sets this to null.
     */
    public FilterEngineIF filterEngine;
    /**
     * Thread target for impact events: handleImpactEvent posts the native call here instead of
     * running it on the engine's callback thread.
     */
    public Handler handler;

    /**
     * Its return value becomes handle; init calls it last, after the data directory and asset list
     * are ready.
     */
    private native static long newSensorFlow(SensorFlowImpl handler, String dataDirectory, List<String> modelFiles, SensorFlowDelegate sensorFlowDelegate, FilterEngineIF filterEngine, AssetManager assets);
    private native static void deleteSensorFlow(long handle);
    private native static void setModuleLogger(SensorFlowLogger logger);
    private native static void setModuleLogLevel(int level);
    private native static String moduleVersion();

    private native static void addAccelerometer(long handle, double timestamp, double x, double y, double z);
    private native static void addGyroscope(long handle, double timestamp, double x, double y, double z);
    private native static void addMagnetometer(long handle, double timestamp, double x, double y, double z);
    private native static void addUserAcceleration(long handle, double timestamp, double x, double y, double z);
    private native static void addPressure(long handle, double timestamp, double pressure);
    private native static void addQuaternion(long handle, double timestamp, double x, double y, double z, double w);
    private native static void addLocation(long handle, double timestamp,
                                           double latitude, double longitude,
                                           double altitude, double course,
                                           double speed, double hor_uncertainty,
                                           double ver_uncertainty, double course_uncertainty,
                                           double speed_uncertainty, boolean useGPS);

    private native static void onSensorCollectionChanged(long handle, long mask);

    /**
     * Receives the impact flag, time and seconds_ago values parsed by handleImpactEvent.
     */
    private native static void onFilterEngineImpact(long handle, boolean is_tag_impact, double timestamp, int secondsAgo);

    private native static void setRemoteConfig(long handle, Map<String, ?> config);
    private native static void onModelServiceDownloadCompleted(long handle, int model_id, boolean success);

    /**
     * Returns algorithm names mapped to integers that getAlgorithmStates uses as indexes into
     * SensorFlowAlgorithmState.values().
     */
    private native static Map<String, Integer> getAlgorithmStates(long handle);

    /* Loads the native 'sensorflow' library. */
    static {
        // Must succeed before any native method runs; if the library is missing,
        // System.loadLibrary throws UnsatisfiedLinkError and the class fails to initialize.
        System.loadLibrary("sensorflow");
        SensorFlowLogLevel level = SensorFlowLogLevel.ERROR;
    }

    /*
     * Releases the native object and the FilterEngine listener when this object is collected.
     */
    @Override
    public final synchronized void finalize() throws Throwable {
        // release checks handle and filterEngine first, so finalizing an object that was already
        // released only clears handler again.
        release();
        super.finalize();
    }

    @Override
    public String getVersion() {
        // Reads the version from the native module with no handle, so it works even before init.
        return moduleVersion();
    }

    @Override
    public void release() {
        // Zeroing handle after the native delete makes a second release skip it, and makes later
        // calls through getHandle throw rather than pass a deleted pointer.
        if (handle != 0) {
            deleteSensorFlow(handle);
            handle = 0L;
        }
        if (filterEngine != null) {
            // Errors from the engine while removing the listener are swallowed so that the engine
            // reference and handler are still cleared.
            try {
                filterEngine.setSensorFlowListener(null);
            } catch (Exception e) {/*ignored*/}

            filterEngine = null;
        }
        handler = null;
    }

    @Override
    public void init(Context context, Handler handler, SensorFlowLogLevel logLevel, SensorFlowLogger logger, SensorFlowDelegate sensorFlowDelegate, FilterEngineIF filterEngine) {
        // One native object per instance: a second init without release throws, while after
        // release handle is 0 and init may run again.
        if (handle != 0L) {
            throw new RuntimeException("Object has already been initialized.");
        }

        // Logger and level are set on the module before newSensorFlow runs, so they are already in
        // place while the native object is created.
        this.logger = logger;
        setModuleLogger(logger);
        setModuleLogLevel(logLevel.ordinal());

        this.assets = context.getAssets();
        this.handler = handler;
        this.filterEngine = filterEngine;

        // Data lives under the no-backup files directory; an older copy under the app data
        // directory is moved here when one is present.
        final File dataDir = new File(context.getNoBackupFilesDir(), DATA_DIRECTORY);
        // createDo is true unless the directory already exists; for example a fresh install with
        // no legacy folder leaves it true, so mkdirs runs below.
        boolean createDo = !dataDir.isDirectory();
        if (!dataDir.isDirectory()) {
            // A plain file at the directory path is deleted so the rename or mkdirs can place a
            // directory there; the delete result is not checked.
            if (dataDir.exists()) {
                /* should actually be a folder but it isn't */
                //noinspection ResultOfMethodCallIgnored
                dataDir.delete();
            }

            /* if previous path exists and we renamed it successfully, we don't have to create it */
            final File dataDirLegacy = new File(context.getDataDir(), DATA_DIRECTORY);
            if (dataDirLegacy.isDirectory()) {
                // A successful rename means the directory now exists and createDo becomes false;
                // on failure the legacy tree is deleted and an empty directory is created below,
                // so its old contents are not carried over.
                createDo = !dataDirLegacy.renameTo(dataDir);
                if (createDo) {
                    /* rename did not succeed. Try deleting the whole thing and creating a new directory. */
                    final SensorFlowLogger logger0 = SensorFlowImpl.logger;
                    if (logger0 != null) {
                        logger0.logSensorFlow(SensorFlowLogLevel.ERROR, "SensorFlowImpl.getDataDirectory", "Cannot move legacy data directory: " + dataDirLegacy);
                    }
                    if (!deleteRecursively(dataDirLegacy)) {
                        if (logger0 != null) {
                            logger0.logSensorFlow(SensorFlowLogLevel.ERROR, "SensorFlowImpl.getDataDirectory", "Cannot delete legacy data directory: " + dataDirLegacy);
                        }
                    }
                } else {
                    final SensorFlowLogger logger0 = SensorFlowImpl.logger;
                    if (logger0 != null) {
                        logger0.logSensorFlow(SensorFlowLogLevel.INFO, "SensorFlowImpl.getDataDirectory", "Moved legacy data directory");
                    }
                }
            }
        }

        if (createDo) {
            // If creation fails, init stops with a RuntimeException before any native object is
            // made, and handle stays 0.
            if (!dataDir.mkdirs()) {
                throw new RuntimeException(GeneralUtils.concatFile(dataDir, "Cannot create data directory: "));
            }
        }
        final String dataDirPath = dataDir.getAbsolutePath();

        final ArrayList<String> assetNames = new ArrayList<>();
        /* populate assetNames from assets */
        try {
            // list returns bare file names inside ASSETS_DIRECTORY, not full paths; an IOException
            // leaves the list empty and init still continues.
            final String[] files = assets.list(ASSETS_DIRECTORY);
            if (files != null) {
                assetNames.ensureCapacity(files.length);

                for (String file : files) {
                    // Only .model and .config files are kept: a.model and b.config pass, while
                    // notes.txt is skipped.
                    if (file.endsWith(".model") || file.endsWith(".config")) {
                        assetNames.add(file);
                    }
                }
            }
        } catch (IOException ignored) {
            /* proceed without asset files */
        }

        // handle is assigned only at the end, so an exception earlier in init leaves the object
        // uninitialized.
        handle = newSensorFlow(this, dataDirPath, assetNames, sensorFlowDelegate, filterEngine, assets);
    }

    /**
     * init stores the engine without registering this object as its listener; passing true
     * registers it so tag and phone impact callbacks arrive here, and false removes it. With no
     * engine, only an error is logged.
     */
    public void enableFilterEngineNotifications(boolean enable) {
        try {
            if (filterEngine != null) {
                filterEngine.setSensorFlowListener(enable ? this : null);
            } else if (logger != null) {
                logger.logSensorFlow(SensorFlowLogLevel.ERROR, "SensorFlowImpl.enableFilterEngineNotifications", "FilterEngine is not configured, cannot enable notifications.");
            }
        } catch (Exception e) {
            if (logger != null)
                logger.logSensorFlow(SensorFlowLogLevel.ERROR, "SensorFlowImpl.enableFilterEngineNotifications", "Cannot set FilterEngine event listener. " + e.getMessage());
        }
    }

    @Override
    public void setRemoteConfig(final Map<String, ?> remote_config) {
        // getHandle throws before init or after release, as it does for every forwarding method
        // below.
        setRemoteConfig(getHandle(), remote_config);
    }

    @Override
    public void setLogLevel(SensorFlowLogLevel logLevel) {
        // The level is sent by ordinal to a module-wide setting with no handle, so it is not
        // limited to this instance.
        setModuleLogLevel(logLevel.ordinal());
    }

    @Override
    public void onSensorCollectionChanged(Set<? extends SensorFlowSensorType> sensorTypes) {
        // Each sensor type sets the bit at its ordinal: types with ordinals 0 and 2 give 1 | 4 =
        // 5, and an empty set gives 0.
        long mask = 0;
        for (SensorFlowSensorType sensorType: sensorTypes) {
            mask |= (1L << sensorType.ordinal());
        }
        onSensorCollectionChanged(getHandle(), mask);
    }

    @Override
    public void addAccelerometer(double timestamp, double x, double y, double z) {
        addAccelerometer(getHandle(), timestamp, x, y, z);
    }

    @Override
    public void addGyroscope(double timestamp, double x, double y, double z) {
        addGyroscope(getHandle(), timestamp, x, y, z);
    }

    @Override
    public void addMagnetometer(double timestamp, double x, double y, double z) {
        addMagnetometer(getHandle(), timestamp, x, y, z);
    }

    @Override
    public void addUserAcceleration(double timestamp, double x, double y, double z) {
        addUserAcceleration(getHandle(), timestamp, x, y, z);
    }

    @Override
    public void addPressure(double timestamp, double pressure) {
        addPressure(getHandle(), timestamp, pressure);
    }

    @Override
    public void addQuaternion(double timestamp, double x, double y, double z, double w) {
        addQuaternion(getHandle(), timestamp, x, y, z, w);
    }

    @Override
    public void addLocation(double timestamp, double latitude, double longitude, double altitude, double course, double speed, double hor_uncertainty, double ver_uncertainty, double course_uncertainty, double speed_uncertainty, boolean useGPS) {
        addLocation(getHandle(), timestamp, latitude, longitude, altitude, course, speed, hor_uncertainty, ver_uncertainty, course_uncertainty, speed_uncertainty, useGPS);
    }

    @Override
    public void onModelServiceDownloadCompleted(int model_id, boolean success) {
        onModelServiceDownloadCompleted(getHandle(), model_id, success);
    }

    @Override
    public Map<String, SensorFlowAlgorithmState> getAlgorithmStates() {
        final SensorFlowAlgorithmState[] values = SensorFlowAlgorithmState.values();
        // Each native integer becomes an enum by position, so a value of 1 maps to values()[1]; a
        // value outside the enum range throws ArrayIndexOutOfBoundsException.
        return getAlgorithmStates(getHandle()).entrySet().stream().collect(Collectors.toMap(Map.Entry::getKey, entry -> stateFromEntry(values, entry)));
    }

    public static SensorFlowAlgorithmState stateFromEntry(SensorFlowAlgorithmState[] values, Map.Entry entry) {
        return values[((Integer) entry.getValue()).intValue()];
    }

    public final long getHandle() {
        // Guards every native call that takes an object pointer, so use before init or after
        // release throws a RuntimeException instead of passing 0 to native code.
        if (handle == 0) {
            throw new RuntimeException("Object is not initialized.");
        }
        return handle;
    }

    /*
     * Engine events are not handled; always returns 0.
     */
    @Override
    public int onEngineEvent(int event, int action) {
        return 0;
    }

    @Override
    public int onTagImpactEvent(String json) {
        // Tag impacts pass true and phone impacts pass false; both expect the same JSON fields,
        // and both return 0 to the engine.
        handleImpactEvent(true, json);

        return 0;
    }

    @Override
    public int onPhoneImpactEvent(String json) {
        handleImpactEvent(false, json);

        return 0;
    }

    public final void handleImpactEvent(final boolean tagImpact, final String json) {
        try {
            // Parsing runs on the engine's callback thread; malformed JSON or a missing time or
            // seconds_ago field throws, is logged, and nothing is posted.
            final JSONObject jsonObject = new JSONObject(json);
            final double time = jsonObject.getDouble("time");
            final int secondsAgo = jsonObject.getInt("seconds_ago");
            handler.post(() -> {
                // handle is read when the task runs, not when it is posted, so an event queued
                // before release no longer reaches the native object; exceptions from the native
                // call are discarded.
                final long currentHandle = handle;
                if (currentHandle != 0L) {
                    try {
                        onFilterEngineImpact(currentHandle, tagImpact, time, secondsAgo);
                    } catch (Exception ignore) {
                    }
                }
            });
        } catch (Exception e) {
            if (logger != null)
                logger.logSensorFlow(SensorFlowLogLevel.ERROR, "SensorFlowImpl.onImpactEvent", "Invalid impact event data. " + e.getMessage());
        }
    }

    public static boolean deleteRecursively(File directory) {
        // Children are removed first because File.delete fails on a non-empty directory. Their
        // results are ignored, so the return value reports only whether the top entry was deleted;
        // a plain file is simply deleted.
        if (directory.isDirectory()) {
            final File[] files = directory.listFiles();
            if (files != null) {
                for (File f: files) {
                    deleteRecursively(f);
                }
            }
        }
        return directory.delete();
    }
    
    /**
     * Folder name used under both the no-backup directory and the legacy data directory.
     */
    public static final String DATA_DIRECTORY = "com.talvario.sdk.sensorflow";
    /**
     * Asset subfolder that init scans for model and config files.
     */
    public static final String ASSETS_DIRECTORY = "com.talvario.sdk.sensorflow.model";

    /**
     * Set by init from the Context and passed to the native object together with the asset names.
     */
    public AssetManager assets;
}
