/*
 * Single shared BaseTask instance, held in a static field from class load.
 */
package app.sensor;

public final class DefaultSingleton extends BaseTask {
    public static final DefaultSingleton INSTANCE = new DefaultSingleton();
}
