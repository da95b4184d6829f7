/*
 * Shared DefaultInstanceBase singleton, created once when the class loads.
 */
package app.sensor;

public final class DefaultInstance2 extends DefaultInstanceBase {
    public static final DefaultInstance2 INSTANCE = new DefaultInstance2();
}
