/*
 * Turns StateConfigParams into a ConfiguredState for the caller.
 */
package app.sensor;

public interface RequestRouter {
    ConfiguredState route(StateConfigParams params);
}
