/*
 * Offers one shared BaseComponent instance through the static INSTANCE field.
 */
package app.sensor;

public final class DefaultUiConfiguration extends BaseComponent {
    public static final DefaultUiConfiguration INSTANCE = new DefaultUiConfiguration();
}
