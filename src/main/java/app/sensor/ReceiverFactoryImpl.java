/*
 * Creates a RecordingSourceDecorator around the given repository and payload handler. It adds a
 * RecordedLocationMapper4 fetched from the GyroHandler's provider on every create call.
 */
package app.sensor;

import component.GyroHandler;

public final class ReceiverFactoryImpl implements ReceiverFactory {
    public final GyroHandler gyroHandler;

    public ReceiverFactoryImpl(GyroHandler gyroHandler) {
        this.gyroHandler = gyroHandler;
    }

    @Override
    public RecordingSourceDecorator create(SensorDataRepository dataSource, PayloadHandler logger) {
        // The GyroHandler's provider must be a ServiceProvider2 that yields a
        // RecordedLocationMapper4, or these casts throw ClassCastException.
        RecordedLocationMapper4 mapper = (RecordedLocationMapper4) ((ServiceProvider2) gyroHandler.provider).get();
        return new RecordingSourceDecorator(
                dataSource,
                logger,
                mapper
        );
    }
}
