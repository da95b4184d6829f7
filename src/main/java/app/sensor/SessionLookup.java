/*
 * Contract mapping StateConfigParams to a ConfiguredState.
 */
package app.sensor;

public interface SessionLookup {
    ConfiguredState findSession(StateConfigParams params);
}
