/*
 * Exposes two NamedBase states, read through getStateA and getStateB.
 */
package app.sensor;

public interface StateHolder  {

    NamedBase getStateA();
    NamedBase getStateB();
}
