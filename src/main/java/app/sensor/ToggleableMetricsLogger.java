package app.sensor;

public interface ToggleableMetricsLogger extends MetricsLogger {

    /**
     * Adds an on/off switch to MetricsLogger's logging methods.
     */
    boolean isEnabled();

    void setEnabled(boolean enable);
}
