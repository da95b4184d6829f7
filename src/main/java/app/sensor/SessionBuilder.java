/*
 * Produces a GeofenceConfig from a ConfiguredState without suspending.
 */
package app.sensor;

public interface SessionBuilder {
    GeofenceConfig createSession(ConfiguredState fileArtifact);
}
