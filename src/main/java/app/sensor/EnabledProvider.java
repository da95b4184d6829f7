/*
 * Reports whether something is enabled. The boxed Boolean return type also permits null.
 */
package app.sensor;

public abstract interface EnabledProvider {
    Boolean isEnabled();
}
