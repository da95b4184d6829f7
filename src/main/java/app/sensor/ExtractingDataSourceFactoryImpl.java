/*
 * Builds ExtractingDataSource objects from the two arguments, plus a converter fetched from the
 * stored handler on every call.
 */
package app.sensor;

public final class ExtractingDataSourceFactoryImpl implements ExtractingDataSourceFactory {
    public final a5.a_2 gyroHandler;

    public ExtractingDataSourceFactoryImpl(a5.a_2 gyroHandler) {
        this.gyroHandler = gyroHandler;
    }

    @Override
    public final ExtractingDataSource create(FlowFactory flowFactory, PayloadHandler payloadHandler) {
        // Field a of the handler must be a LoggedCrashSettingsManager whose get returns a
        // SensorEventConverter, or these casts throw ClassCastException.
        return new ExtractingDataSource(flowFactory, payloadHandler, (SensorEventConverter) ((LoggedCrashSettingsManager) this.gyroHandler.a).get());
    }
}
