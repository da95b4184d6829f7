/*
 * MessagePack writer adapter whose behaviour is set by kind. Kind 1 packs the exact string NaN as
 * a double NaN. Kind 0 packs numbers whose name is in SensorUtils2.LOCATION_KEYS as doubles and
 * every other number as a long. All remaining cases defer to the base adapter.
 */
package app.sensor;

import java.io.IOException;

import org.msgpack.core.MessagePacker;

public final class NumericTypeAdapter extends BaseMsgPackAdapter {

    /**
     * Only 0 and 1 reach the special branches below; any other value uses base behaviour for both
     * strings and numbers.
     */
    public final int kind;

    public static final NumericTypeAdapterFactory LENIENT_ADAPTER = new NumericTypeAdapterFactory(0);

    public static final NumericTypeAdapterFactory STRICT_ADAPTER = new NumericTypeAdapterFactory(1);

    public NumericTypeAdapter(MessagePacker writer, int kind) {
        super(writer);
        this.kind = kind;
    }

    @Override
    public void writeString(MessagePacker out, String value) throws IOException {
        switch (kind) {
            case 1:
                // Only the exact string NaN is converted; nan, NAN or any other text is still
                // packed as a string.
                if (value.equals("NaN")) {
                    out.packDouble(Double.NaN);
                } else {
                    out.packString(value);
                }
                break;
            default:
                super.writeString(out, value);
        }
    }

    @Override
    public void writeNumber(MessagePacker out, String name, com.google.gson.JsonPrimitive value) throws IOException {
        switch (kind) {
            case 0:
                if (kotlin.collections.ArraysKt.contains(SensorUtils2.LOCATION_KEYS, name)) {
                    out.packDouble(value.getAsDouble());
                } else {
                    // getAsLong drops any fraction, so 3.7 under a name that is not a location key
                    // is packed as 3.
                    out.packLong(value.getAsLong());
                }
                break;
            default:
                super.writeNumber(out, name, value);
        }
    }
}
