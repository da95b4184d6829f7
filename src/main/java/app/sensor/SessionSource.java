package app.sensor;

/**
 * Supplies an ApplicationStartInfo for the current session.
 */
public interface SessionSource {
    ApplicationStartInfo session();
}
