/*
 * Combines any number of NamedSetting values into one coroutine Flow.
 */
package app.sensor;

public interface FlowCombiner {
    kotlinx.coroutines.flow.Flow combine(NamedSetting... namedSettings);
}
