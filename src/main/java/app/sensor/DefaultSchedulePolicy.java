/*
 * BaseTask subclass used through its single shared INSTANCE; it declares nothing else.
 */
package app.sensor;

public final class DefaultSchedulePolicy extends BaseTask {
    public static final DefaultSchedulePolicy INSTANCE = new DefaultSchedulePolicy();

}
