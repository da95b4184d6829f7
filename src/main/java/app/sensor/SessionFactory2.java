/*
 * Builds a TripStateSource from a SensorFlowStarter and a DozeStateSource from a
 * DozeStateObserver.
 */
package app.sensor;

public interface SessionFactory2 {
    TripStateSource createSessionA(SensorFlowStarter sessions);

    DozeStateSource createSessionB(DozeStateObserver sessions);
}
