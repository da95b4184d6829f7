package app.sensor;

/**
 * Supplies the current ProcessExitDetail configuration on demand.
 */
public interface ProcessExitDetailProvider {
    ProcessExitDetail getConfig();
}
