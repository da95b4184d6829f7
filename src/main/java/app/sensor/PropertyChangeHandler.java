/*
 * Observable property delegate whose initial value is null. After every assignment, it pushes the
 * new value as a RecordingConfiguration to the engine's event sink.
 */
package app.sensor;

public final class PropertyChangeHandler extends delegates.ObservableDelegate {
    public final RestartingSensorEngine engine;

    public PropertyChangeHandler(RestartingSensorEngine restartingSensorEngine) {
        super(null);
        this.engine = restartingSensorEngine;
    }

    @Override
    public final void afterChange(reflection.PropertyRef property, Object oldValue, Object newValue) {
        // The old value is ignored; a value of another type fails this cast, while null passes
        // through to update.
        RecordingConfiguration configuration = (RecordingConfiguration) newValue;
        this.engine.eventSink.update(configuration);
    }
}
