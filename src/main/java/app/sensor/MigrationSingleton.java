/*
 * Single shared instance of a BaseState subclass with no members.
 */
package app.sensor;

public final class MigrationSingleton extends BaseState {
    public static final MigrationSingleton INSTANCE = new MigrationSingleton();
}
