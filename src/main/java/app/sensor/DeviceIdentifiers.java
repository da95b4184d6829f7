/*
 * Supplies three separate identifier strings through getFirst, getSecond and getThird.
 */
package app.sensor;

public interface DeviceIdentifiers {
    String getFirst();
    String getSecond();
    String getThird();
}
