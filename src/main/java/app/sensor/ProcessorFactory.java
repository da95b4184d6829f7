package app.sensor;

/**
 * Factory for creating JsonWriter instances.
 *
 */
public interface ProcessorFactory {
    /**
     * Creates a JsonWriter.
     *
     * @return a JsonWriter instance
     */
    public JsonWriter createProcessor(xd.c_2 writerConfig);
}
