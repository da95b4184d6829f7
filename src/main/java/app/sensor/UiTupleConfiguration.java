/*
 * BaseComponent whose instances are all equal and hash to Long.hashCode(10L), which is 10,
 * matching the 10-second poll interval its toString reports.
 */
package app.sensor;

public final class UiTupleConfiguration extends BaseComponent {
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UiTupleConfiguration)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(10L);
    }

    @Override
    public final String toString() {
        return "UiTupleConfiguration(pollIntervalSeconds=10)";
    }
}
