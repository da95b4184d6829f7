/*
 * Abstract subclass of BaseComponent that declares no members of its own.
 */
package app.sensor;

public abstract class LogWriter extends BaseComponent {
}
