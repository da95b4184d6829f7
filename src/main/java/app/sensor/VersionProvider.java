/*
 * Supplies a version number as a boxed Integer.
 */
package app.sensor;

public interface VersionProvider {
    Integer getVersion();
}
