// Stand-in for the maker's recording library (native "pablo" downsampler), which can't be had: only the members the app calls; without the native library it keeps no state and emits nothing.
package com.dratetec.recording.pablo;

public class Pablo {
    private static int logLevel;
    private static PabloLogger logger;
    private Config config;
    private final PabloDelegate delegate;

    public Pablo(Config config, PabloDelegate delegate) {
        this.config = config;
        this.delegate = delegate;
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void setLogger(PabloLogger pabloLogger) {
        logger = pabloLogger;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public void processActivity(double time, double automotive, double biking, double onFoot, double stationary, double other) {
    }

    public void processGps(double time, double latitude, double longitude, double speed, double course, double accuracy, double altitude) {
    }

    public void processTrackingState(double time, String state) {
    }

    public void processInfraction(double time, String infractionType, double value) {
    }

    public void processPressure(double time, double pressure) {
    }

    public void processQuaternion(double time, double w, double x, double y, double z) {
    }

    public void processRawMagnetometer(double time, double x, double y, double z, int accuracy, int computedBias, double xBias, double yBias, double zBias) {
    }

    public void flush() {
    }

    public void delete() {
    }
}
