/*
 * Creates a new DelegatingFlowSource around each TimedFlowSource2 passed to create.
 */
package app.sensor;

public final class SessionFactory implements FlowSourceFactory {
    @Override
    public DelegatingFlowSource create(TimedFlowSource2 timedFlowSource) {
        return new DelegatingFlowSource(timedFlowSource);
    }
}
