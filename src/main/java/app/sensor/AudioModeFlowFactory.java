/*
 * Contract for building a flow from a period given as a long.
 */
package app.sensor;

public interface AudioModeFlowFactory {
    kotlinx.coroutines.flow.Flow createFlow(long period);
}
