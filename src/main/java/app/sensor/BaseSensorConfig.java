/*
 * Abstract class with no members, used only as a common supertype.
 */
package app.sensor;

public abstract class BaseSensorConfig {}
