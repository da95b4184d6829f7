package app.sensor;

/**
 * CountProvider whose count is always -1.
 */
public final class UnknownImportanceProvider implements CountProvider {
    @Override
    public final int count() {
        return -1;
    }
}
