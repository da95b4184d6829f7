/*
 * Supplies one integer value on demand.
 */
package app.sensor;

public interface ValueSource {
    int value();
}
