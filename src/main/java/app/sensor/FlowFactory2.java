/*
 * Builds a CombinedFlow from a FlowSpec and a FlowHandler from a HandlerSpec.
 */
package app.sensor;

public interface FlowFactory2 {
    CombinedFlow createFlow(FlowSpec spec);

    FlowHandler createHandler(HandlerSpec spec);
}
