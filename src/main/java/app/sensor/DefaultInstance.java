/*
 * Exposes one shared DefaultInstance through the static INSTANCE field.
 */
package app.sensor;

public final class DefaultInstance {
   public static final DefaultInstance INSTANCE = new DefaultInstance();
}
