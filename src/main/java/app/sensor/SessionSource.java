package app.sensor;

/**
 * Supplies an ApplicationStartInfoSnapshot for the current session.
 */
public interface SessionSource {
    ApplicationStartInfoSnapshot session();
}
