/*
 * Collector factory that builds an EventCollector for each event source and options pair, each
 * with a new IndexedFunction(7).
 */
package app.sensor;

public final class PabloFactory implements CollectorFactory {
    @Override
    public final EventCollector create(EventFlowSource eventSource, CollectorOptions options) {
        IndexedFunction function = new IndexedFunction(7);
        return new EventCollector(eventSource, options, function);
    }
}
