/*
 * Contract for a long value exposed both boxed and as a primitive.
 */
package app.sensor;

public interface NullableLongHolder {
    Long get();

    long getPrimitive();

    void set(long value);

    void set(Long value);
}
