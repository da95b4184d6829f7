/*
 * Offers one shared instance of a BaseComponent subclass with no state of its own.
 */
package app.sensor;

public final class EmptyState extends BaseComponent {


    public static final EmptyState instance = new EmptyState();

}
