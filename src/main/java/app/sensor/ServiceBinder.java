/*
 * Maps a LocationRequest2 to a new DelegatingSensorSource that wraps it.
 */
package app.sensor;

public final class ServiceBinder implements RequestMapper {
    @Override
    public final DelegatingSensorSource map(LocationRequest2 request) {
        return new DelegatingSensorSource(request);
    }
}
