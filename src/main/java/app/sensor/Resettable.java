/*
 * Single-call contract for returning an object to its starting state.
 */
package app.sensor;

public interface Resettable {
    void reset();
}
