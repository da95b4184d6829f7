package app.sensor;

/**
 * Creates a [RecordingSensorSource] from a flow source and a payload handler.
 */
public interface ResultFactory {
    /**
     * Both arguments are handed to the created source; this interface sets no rule on null.
     */
    RecordingSensorSource createResult(ScreenStateFlowSource flowDataSourceAdapter, PayloadHandler emitter);
}
