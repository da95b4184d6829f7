/*
 * A stateless BaseTask subclass with a shared INSTANCE field for reuse.
 */
package app.sensor;

public final class EmptyTask extends BaseTask {
    public static final EmptyTask INSTANCE = new EmptyTask();
}
