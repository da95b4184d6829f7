/*
 * An empty abstract base type; EmptyTask in this package extends it.
 */
package app.sensor;

public abstract class BaseTask {
}
