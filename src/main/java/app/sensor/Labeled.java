/*
 * Anything that can report a text label through a single getter.
 */
package app.sensor;

public interface Labeled {
    String getLabel();
}
