/*
 * Two-call switch contract to enable or disable a component.
 */
package app.sensor;

public interface Toggle {
    void enable();
    void disable();
}
