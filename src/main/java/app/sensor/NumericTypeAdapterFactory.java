package app.sensor;

import org.msgpack.core.MessagePacker;

/**
 * Makes the NumericTypeAdapter of one kind for each packer: kind 0 writes the location keys as
 * doubles and every other number as a long, kind 1 writes the string "NaN" as a double NaN.
 */
public final class NumericTypeAdapterFactory {
    public final int kind;

    public NumericTypeAdapterFactory(int kind) {
        this.kind = kind;
    }

    public NumericTypeAdapter createProcessor(MessagePacker packer) {
        return new NumericTypeAdapter(packer, kind);
    }
}
