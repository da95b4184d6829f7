package app.sensor;

/**
 * Supplies the current ProcessExitDetail2 configuration on demand.
 */
public interface ConfigProvider3 {
    ProcessExitDetail2 getConfig();
}
