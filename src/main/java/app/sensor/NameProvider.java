/*
 * Supplies a single name string through getName.
 */
package app.sensor;

public interface NameProvider {
    String getName();
}
