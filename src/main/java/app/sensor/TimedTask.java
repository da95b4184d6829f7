package app.sensor;

/**
 * Task that is started and then scheduled again with a delay and a message code.
 */
public interface TimedTask {

    /**
     * Interface fields are implicitly static and final, so every implementation shares this one
     * logger.
     */
    static final SharedLogger logger = SharedLogger.INSTANCE;

    void start();

    /**
     * nextWaitSeconds is in seconds, while DEFAULT_INTERVAL_MS is in milliseconds, so 3000 ms
     * means 3 seconds.
     */
    void schedule(long nextWaitSeconds, int what);

    static final long DEFAULT_INTERVAL_MS = 3000;
}
