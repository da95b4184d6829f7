package app.sensor;

/**
 * Exposes an event flow and a state flow, and accepts a listener and a sample rate.
 */
public interface ModelDownloadTriggerSource {

    /**
     * Registers the given listener.
     *
     * @param callback the listener to register
     */
    public void registerListener(ModelDownloadRequest callback);

    /**
     * Returns the flow of events.
     *
     * @return the event flow
     */
    public kotlinx.coroutines.flow.Flow getEventFlow();

    /**
     * Returns the flow of states.
     *
     * @return the state flow
     */
    public kotlinx.coroutines.flow.Flow getStateFlow();

    /**
     * Sets the sample rate.
     *
     * @param rate the sample rate
     */
    public void setSampleRate(int rate);
}
