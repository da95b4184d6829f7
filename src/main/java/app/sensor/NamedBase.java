/*
 * Abstract base that holds a single name fixed at construction.
 */
package app.sensor;

public abstract class NamedBase {
    public final String name;

    public NamedBase(String str) {
        this.name = str;
    }
}
