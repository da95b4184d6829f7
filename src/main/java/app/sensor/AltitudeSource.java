/*
 * Exposes altitude as a flow and lets callers push a new altitude value.
 */
package app.sensor;

public interface AltitudeSource {
    kotlinx.coroutines.flow.Flow getAltitudeFlow();
    void setAltitude(double altitude);
}
