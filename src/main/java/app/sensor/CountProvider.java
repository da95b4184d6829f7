/*
 * Supplies a single integer count on demand.
 */
package app.sensor;

public interface CountProvider {
    int count();
}
