/*
 * Implements ProcessExitDetailProvider by always returning null from getConfig.
 */
package app.sensor;

public final class NullSessionProvider implements ProcessExitDetailProvider {
    @Override
    public final ProcessExitDetail getConfig() {
        return null;
    }
}
