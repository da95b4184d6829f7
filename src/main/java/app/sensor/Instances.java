/*
 * An empty final class that exposes one shared instance as INSTANCE.
 */
package app.sensor;

public final class Instances {
    public static final Instances INSTANCE = new Instances();
}
