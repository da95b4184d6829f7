/*
 * Singleton BaseTask subclass exposed as INSTANCE, with no members of its own.
 */
package app.sensor;

public final class DefaultRetryPolicy extends BaseTask {
    public static final DefaultRetryPolicy INSTANCE = new DefaultRetryPolicy();

}
