/*
 * Shared singleton BaseTask subclass, reached through INSTANCE, adding no members.
 */
package app.sensor;

public final class DefaultLocationPolicy extends BaseTask {
    public static final DefaultLocationPolicy INSTANCE = new DefaultLocationPolicy();

}
