// Stand-in for the filter engine of the native library "filterengine", which has no build for the JVM
// that runs the app under Robolectric: a plain Java class with no native methods. It filters nothing;
// it writes the tick file. Each pushed entry (sensor events, JSON entries, locations, tag packets, server
// timestamps) is appended as one line, "<engine clock in microseconds> <kind> <fields>", to the open
// tick file; closeFile moves it into the files dir given to initialize, under a new name that it returns,
// and the next entry opens the next one. The open file stays in the etc dir: the uploader collects every
// file in the files dir. The clock is monotonic (System.nanoTime), the server time runs on from the last
// pushServerTimestamp, the tick histories are empty ([]). Of the engine's detections it keeps one plain rule: a run of
// accelerometer samples whose planar magnitude (x, y) stays at or above IMPACT_G is a phone impact, reported to the
// event listeners (as the snake_case JSON that the SDK's Gson reads as PhoneImpactData) when the run ends; the duplicate listener is kept,
// never called.
package com.talvario.FilterEngine;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Base64;

public class FilterEngine implements FilterEngineIF {

    private FilterEngineLogger logger;
    private int logLevel;
    private File filesDir;
    private File openFile;
    private String configName;
    private boolean allowClockJumps = true;
    private boolean writeOptionalEntries;
    private int rateHz;
    private long serverTimestamp;
    private long serverTimestampClock;
    private boolean serverTimeReady;
    private DuplicateListener duplicateListener;
    private EngineEventListener engineEventListener;
    private EngineEventListener sensorFlowListener;
    /** The planar magnitude, in g, at which an accelerometer sample belongs to an impact. */
    static final double IMPACT_G = 4.0;
    /** The engine clock of the current impact's first and last samples (impactStart -1 outside one), and its peak in g. */
    private long impactStart = -1, impactEnd;
    private double impactPeak;

    public void setLogger(FilterEngineLogger logger) {
        this.logger = logger;
    }

    public void setLogLevel(int level) {
        this.logLevel = level;
    }

    public synchronized void initialize(String filesDir, String etcDir, int bufferSeconds, boolean active) {
        this.filesDir = new File(filesDir);
        this.openFile = new File(etcDir, "ticks.open");
        log(3, "initialized, tick files in " + filesDir);
    }

    @Override
    public synchronized void configureOneCmt(boolean detectImpacts, boolean useSensorflow, boolean pushServerTimestamp,
            boolean compensateClockJump, boolean compensateInputLag, boolean pauseTicksDuringStill,
            String configName, int useOldTicksFileCode, boolean compressTicksFile) {
        this.configName = configName;
        write("config", configName);
    }

    @Override
    public synchronized void allowClockJumps(boolean allow) {
        this.allowClockJumps = allow;
    }

    @Override
    public synchronized void pushEvent(int sensorType, long clock, float[] values) {
        String joined = Arrays.toString(values);
        write("event", sensorType + " " + clock + " " + joined.substring(1, joined.length() - 1).replace(" ", ""));
        if (sensorType == 1) {
            detectImpact(clock, Math.hypot(values[0], values[1]) / 9.80665);
        }
    }

    /** Extends the impact run with a sample at or above IMPACT_G; the first sample below it ends the run and reports it. */
    private void detectImpact(long clock, double planarG) {
        if (planarG >= IMPACT_G) {
            if (impactStart < 0) {
                impactStart = clock;
                impactPeak = 0;
            }
            impactEnd = clock;
            impactPeak = Math.max(impactPeak, planarG);
        } else if (impactStart >= 0) {
            String impact = "{\"planar_magnitude\":" + impactPeak + ",\"duration_ms\":" + (impactEnd - impactStart) / 1000
                    + ",\"seconds_ago\":" + (clock - impactStart) / 1000000 + ",\"log_offset\":0,\"log_version\":0,\"count\":0"
                    + ",\"from_tag\":false,\"phone_ts\":" + impactStart / 1000 + ",\"guid\":" + impactStart + ",\"version\":\"stand-in\"}";
            impactStart = -1;
            log(3, "phone impact: " + impact);
            if (engineEventListener != null) {
                engineEventListener.onPhoneImpactEvent(impact);
            }
            if (sensorFlowListener != null) {
                sensorFlowListener.onPhoneImpactEvent(impact);
            }
        }
    }

    @Override
    public synchronized void pushJSONCompensatingLag(String key, String value) {
        write("json", key + " " + value);
    }

    @Override
    public synchronized void pushJSON(String tag, String json) {
        write("json", tag + " " + json);
    }

    @Override
    public synchronized void pushJSONListEntry(String tag, String entry) {
        write("list", tag + " " + entry);
    }

    @Override
    public synchronized void pushLocationAsJSON(String json, boolean gpsTaggingEnabled) {
        write("location", json);
    }

    @Override
    public synchronized void pushRawTagPacket(byte[] rawTagPacket, String assemblerInfo) {
        write("tag_packet", assemblerInfo + " " + Base64.getEncoder().encodeToString(rawTagPacket));
    }

    @Override
    public synchronized int pushRawTagStatus(byte[] status) {
        write("tag_status", Base64.getEncoder().encodeToString(status));
        return 0;
    }

    @Override
    public synchronized void pushServerTimestamp(long serverTimestamp) {
        this.serverTimestamp = serverTimestamp;
        this.serverTimestampClock = getClockInMicros();
        this.serverTimeReady = true;
        write("server_time", Long.toString(serverTimestamp));
    }

    /** Closes the open tick file, moves it into the files dir and returns its name ("" when nothing was written). */
    @Override
    public synchronized String closeFile() {
        if (openFile == null || !openFile.exists()) {
            return "";
        }
        File closed = new File(filesDir, "ticks-" + System.currentTimeMillis() + "-" + getClockInMicros());
        filesDir.mkdirs();
        if (!openFile.renameTo(closed)) {
            log(1, "could not move the tick file to " + closed);
            return "";
        }
        log(3, "tick file closed: " + closed.getName());
        return closed.getName();
    }

    @Override
    public synchronized void enableWritingOptionalTickFileEntries(boolean enabled) {
        this.writeOptionalEntries = enabled;
    }

    @Override
    public synchronized void flagTagSeriesBreak() {
        write("tag_series_break", "");
    }

    @Override
    public long getClockInMicros() {
        return System.nanoTime() / 1000;
    }

    /** The empty history, as the JSON value that the SDK puts into an impact alert. */
    @Override
    public String retrieveTicksHistory(int maxBarsSought, int totalBars) {
        return "[]";
    }

    @Override
    public String updateTicksHistory(int maxBarsSought) {
        return "[]";
    }

    @Override
    public synchronized long servtimeMicros() {
        return serverTimestamp + getClockInMicros() - serverTimestampClock;
    }

    @Override
    public synchronized boolean servtimeReady() {
        return serverTimeReady;
    }

    @Override
    public synchronized void setListeners(DuplicateListener duplicateListener, EngineEventListener engineEventListener) {
        this.duplicateListener = duplicateListener;
        this.engineEventListener = engineEventListener;
    }

    @Override
    public synchronized void setSensorFlowListener(EngineEventListener listener) {
        this.sensorFlowListener = listener;
    }

    @Override
    public synchronized void setRate(int rateHz) {
        this.rateHz = rateHz;
    }

    @Override
    public synchronized void tagDisconnected() {
        write("tag_disconnected", "");
    }

    private void write(String kind, String fields) {
        if (openFile == null) {
            throw new IllegalStateException("FilterEngine used before initialize");
        }
        openFile.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(openFile, true)) {
            out.write(getClockInMicros() + " " + kind + (fields.isEmpty() ? "" : " " + fields) + "\n");
        } catch (IOException e) {
            log(1, "could not write the tick file: " + e);
        }
    }

    private void log(int level, String message) {
        if (logger != null && level <= logLevel) {
            logger.logFilterEngine(level, message);
        }
    }
}
