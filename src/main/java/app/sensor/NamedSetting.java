/*
 * Abstract base that gives every subclass a fixed, public name string.
 */
package app.sensor;

public abstract class NamedSetting {
    public final String name;

    public NamedSetting(String name) {
        this.name = name;
    }
}
