/*
 * A Comparator for tick files that compares two Files by the timestamps
 * TickFileCollector.readTimestamp reads for each, using CompareUtils.compareValues. The index is
 * stored, but each of its values runs the same comparison, so it does not change the ordering.
 */
package app.sensor;

import comparison.CompareUtils;

import java.io.File;
import java.util.Comparator;

public final class TickFileSortKey implements Comparator {
    public final int index;
    public final TickFileCollector collector;

    public TickFileSortKey(TickFileCollector collector, int baseIndex) {
        index = baseIndex;
        this.collector = collector;
    }

    @Override
    public final int compare(Object first, Object second) {
        // Whatever index is given, the result is the same. Both arguments must be Files, or the
        // casts throw ClassCastException.
        switch (index) {
            case 0: {
                TickFileCollector collector = this.collector;
                File firstFile = (File) first;
                File secondFile = (File) second;

                // Both timestamps are read again on every comparison, so sorting n files calls
                // readTimestamp on the order of n log n times rather than once per file.
                return CompareUtils.compareValues(
                        TickFileCollector.readTimestamp(collector, firstFile),
                        TickFileCollector.readTimestamp(collector, secondFile)
                );
            }

            case 1: {
                TickFileCollector collector = this.collector;
                File firstFile = (File) first;
                File secondFile = (File) second;

                return CompareUtils.compareValues(
                        TickFileCollector.readTimestamp(collector, firstFile),
                        TickFileCollector.readTimestamp(collector, secondFile)
                );
            }

            default: {
                TickFileCollector collector = this.collector;
                File firstFile = (File) first;
                File secondFile = (File) second;

                return CompareUtils.compareValues(
                        TickFileCollector.readTimestamp(collector, firstFile),
                        TickFileCollector.readTimestamp(collector, secondFile)
                );
            }
        }
    }
}
