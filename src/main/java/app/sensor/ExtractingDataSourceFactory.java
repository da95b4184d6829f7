/*
 * Builds an ExtractingDataSource from a FlowFactory and a PayloadHandler.
 */
package app.sensor;

public interface ExtractingDataSourceFactory {
    ExtractingDataSource create(FlowFactory flowFactory, PayloadHandler handler);
}
