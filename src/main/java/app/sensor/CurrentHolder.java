/*
 * Reads and replaces a single current LocationFix value.
 */
package app.sensor;

public interface CurrentHolder {
    LocationFix getCurrent();

    void setCurrent(LocationFix current);
}
