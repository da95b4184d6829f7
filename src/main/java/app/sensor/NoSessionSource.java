/*
 * Session source whose session call always returns null, so callers must handle null.
 */
package app.sensor;

public final class NoSessionSource implements SessionSource {
    @Override
    public ApplicationStartInfo session() {
        return null;
    }
}
