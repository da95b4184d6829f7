/*
 * Hands out nine collaborators by return type. Several getter names differ from what they return,
 * for example getUploader returns StateFlowSource.
 */
package app.sensor;

public interface ComponentRegistry {
    LocationRequest2 getLocationSource();
    StateFlowSource getUploader();
    TimedFlowSource2 getEventStore();
    FlowFactory getSessionProvider();
    GeofenceSource getRecorder();
    TimedFlowQuery getSettingsStore();
    ScreenStateFlowSource getTelemetry();
    TimedFlowSource getScheduler();
    SensorDataRepository getGeofenceSource();
}
