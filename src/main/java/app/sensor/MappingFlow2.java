/*
 * Wraps a source flow so that each collection passes its values through one of three collector
 * wrappers, all built with the same HeartbeatTrigger2 transform. The selector is fixed at
 * construction: 0 uses IntentTupleMapper, 1 uses IntentFlowMapper, and any other value uses
 * FilteringMapper. Collection itself is delegated to the source flow.
 */
package app.sensor;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class MappingFlow2 implements Flow {
    public final HeartbeatTrigger2 transform;
    /**
     * Read on every collect call, so a single instance always uses the same wrapper.
     */
    public final int selector;
    public final Flow sourceFlow;

    public MappingFlow2(Flow sourceFlow_, HeartbeatTrigger2 transform_, int selector_) {
        this.selector = selector_;
        this.sourceFlow = sourceFlow_;
        this.transform = transform_;
    }


    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {


        Object outcome;

        // Wraps the downstream collector in the mapper chosen by the selector
        switch (this.selector) {
            case 0:
                // A fresh wrapper is created for every collect call, so two collections of this
                // flow share no collector state.
                IntentTupleMapper MappingCollector = new IntentTupleMapper(collector, this.transform);
                outcome = this.sourceFlow.collect(MappingCollector, continuation);
                // COROUTINE_SUSPENDED must pass through unchanged so the caller resumes later.
                // Otherwise kotlin.Unit.INSTANCE is returned and the source's own result is dropped.
                return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : kotlin.Unit.INSTANCE;


            case 1:
                // This branch follows the same suspension rule as branch 0, differing only in the
                // wrapper type.
                IntentFlowMapper MappingCollector2 = new IntentFlowMapper(collector, this.transform);

                outcome = this.sourceFlow.collect(MappingCollector2, continuation);
                return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : kotlin.Unit.INSTANCE;


            default:

                // Every selector other than 0 and 1 ends up here, so a value outside that range
                // does not throw.
                FilteringMapper FilteringCollector = new FilteringMapper(collector, this.transform);

                // source flow
                outcome = this.sourceFlow.collect(FilteringCollector, continuation);

                return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : kotlin.Unit.INSTANCE;


        }

    }

}
