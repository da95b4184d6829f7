/*
 * Supplies a lower and an upper integer bound.
 */
package app.sensor;

public interface RangeBounds {
    int lower();

    int upper();
}
