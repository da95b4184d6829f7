/*
 * Creates a SensorRecorderWrapper around the two given collaborators, adding a fresh
 * FallbackHandler with code 25 on each call.
 */
package app.sensor;

public final class SessionFactory3 implements SessionFactory2 {

    public SessionFactory3()
    {
    }

    @Override
    public final SensorRecorderWrapper createSession(TimedFlowQuery slidingWindowAdapterFactory, PayloadHandler errorClassifier) {
        return new SensorRecorderWrapper(slidingWindowAdapterFactory, errorClassifier, new FallbackHandler(25));
    }
}
