/*
 * Adapts several two-argument callbacks to java.util.function.BiConsumer. The kind fixed at
 * construction selects which helper receives the stored target and the two arguments. Kind 0
 * passes both arguments to a MapEntryPutter. Kinds 1 to 3 forward to static helpers in Commons
 * Compress and Commons Lang. Any other kind calls LangCollectors with the target as a Function and
 * the first argument as a StringJoiner.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.MapEntryPutter;

import java.io.StringWriter;
import java.util.StringJoiner;
import java.util.function.BiConsumer;
import java.util.function.Function;

import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableBiConsumer;
import org.apache.commons.lang3.stream.LangCollectors;

public final class ForwardingBiConsumer implements BiConsumer {
    public final int kind;
    public final Object target;

    public ForwardingBiConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object first, Object second) {
        int kind = this.kind;
        Object target = this.target;

        // The target and arguments must have the types their case casts to, or accept throws
        // ClassCastException. For example, kind 1 needs a StringWriter target and two String
        // arguments.
        switch (kind) {
            case 0: {
                ((MapEntryPutter) target).invoke(first, second);
                return;
            }

            case 1: {
                TarArchiveOutputStream.a((StringWriter) target, (String) first, (String) second);
                return;
            }

            case 2: {
                Functions.j((Functions.FailableBiConsumer) target, first, second);
                return;
            }

            case 3: {
                Failable.o((FailableBiConsumer) target, first, second);
                return;
            }

            default: {
                LangCollectors.a((Function) target, (StringJoiner) first, second);
            }
        }
    }
}
