package app.sensor;

/**
 * Supplies the current ProcessExitDetail configuration on demand.
 */
public interface ConfigProvider3 {
    ProcessExitDetail getConfig();
}
