/*
 * Supplies a request identifier string on demand.
 */
package app.sensor;

public interface RequestIdSource {
    String getRequestId();
}
