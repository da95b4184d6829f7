/*
 * Anything that reports a name as a string through name().
 */
package app.sensor;

public interface NamedValue {

    String name();

}
