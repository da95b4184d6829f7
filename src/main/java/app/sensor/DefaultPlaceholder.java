/*
 * Stateless class exposing one shared instance through INSTANCE.
 */
package app.sensor;

public final class DefaultPlaceholder {
    public static final DefaultPlaceholder INSTANCE = new DefaultPlaceholder();
}
