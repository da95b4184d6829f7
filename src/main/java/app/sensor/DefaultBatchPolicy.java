/*
 * Shared singleton LogWriter subclass, reached through INSTANCE, with no members of its own.
 */
package app.sensor;

public final class DefaultBatchPolicy extends LogWriter {
    public static final DefaultBatchPolicy INSTANCE = new DefaultBatchPolicy();

}
