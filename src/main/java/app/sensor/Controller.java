/*
 * Two-call contract for switching some component on and off.
 */
package app.sensor;

public interface Controller {
    void activate();
    void deactivate();
}
