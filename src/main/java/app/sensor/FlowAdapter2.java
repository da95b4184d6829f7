/*
 * A Flow whose collect behaviour depends on kind. Kinds 0 to 2 cast the stored source to a
 * specific flow type and collect it through a matching wrapper around the downstream collector.
 * Any other kind treats the source itself as a single value to emit. Kind and source are fixed at
 * construction, so a given instance always takes the same branch.
 */
package app.sensor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class FlowAdapter2 implements Flow {
    public final int kind;
    public final Object source;

    public FlowAdapter2(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // Kind picks the type the source is cast to, and a mismatched source throws
        // ClassCastException. Every branch passes suspension through and otherwise completes with
        // Unit.
        switch (kind) {
            case 0:
                {
                    // The SharedFlow is collected through a ForwardingCollector wrapped around the
                    // caller's collector. A SharedFlow never completes collection normally, so
                    // this branch ends only by suspending or by an exception.
                    Object result = ((kotlinx.coroutines.flow.SharedFlow) source).collect(new ForwardingCollector(collector), continuation);
                    return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
                }
            case 1:
                {
                    // The source must be a j0_2; its items reach the caller through an
                    // UnwrappingCollector.
                    Object result = ((kotlinx.coroutines.flow.j0_2) source).collect(new UnwrappingCollector(collector), continuation);
                    return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
                }
            case 2:
                {
                    // The source must be a BufferedFlow; its items reach the caller through a
                    // ConvertingCollector.
                    Object result = ((BufferedFlow) source).collect(new ConvertingCollector(collector), continuation);
                    return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
                }
            default:
                {
                    // emits the wrapped value itself as the only element
                    Object result = collector.emit(source, continuation);
                    return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
                }
        }
    }
}
