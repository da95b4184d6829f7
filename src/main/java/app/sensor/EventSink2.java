package app.sensor;

public interface EventSink2 extends EventLogger2 {

    /**
     * Adds an on/off switch to EventLogger2's logging methods.
     */
    boolean isEnabled();

    void setEnabled(boolean enable);
}
