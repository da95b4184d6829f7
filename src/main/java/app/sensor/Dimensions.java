/*
 * Reports an integer width and height pair.
 */
package app.sensor;

public interface Dimensions {
    int getWidth();
    int getHeight();
}
