/*
 * Adapts a FilterEngineListener to the EngineEventListener interface by passing each of the three
 * callbacks through with the same arguments.
 */
package app.sensor;

import com.talvario.FilterEngine.EngineEventListener;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.FilterEngineListener;

/**
 * Forwards [EngineEventListener] callbacks to a [FilterEngineListener] and always returns 0.
 */
public final class FilterEngineEventAdapter implements EngineEventListener {
    public final FilterEngineListener listener;

    public FilterEngineEventAdapter(FilterEngineListener listener) {
        this.listener = listener;
    }

    @Override
    public int onEngineEvent(int eventId, int eventValue) {
        this.listener.onEngineEvent(eventId, eventValue);
        // The status is 0 whatever the listener does; if the listener throws, the exception
        // propagates and nothing is returned.
        return 0;
    }

    @Override
    public int onPhoneImpactEvent(String jsonData) {
        this.listener.onPhoneImpactEvent(jsonData);
        return 0;
    }

    @Override
    public int onTagImpactEvent(String jsonData) {
        this.listener.onTagImpactEvent(jsonData);
        return 0;
    }
}
