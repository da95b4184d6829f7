/*
 * Reports whether a location source is available and how accurate it is.
 */
package app.sensor;

public interface LocationQuality {
    public boolean isAvailable();
    public float getAccuracy();

}
