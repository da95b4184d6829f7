/*
 * A Flow that collects the source through a filter wrapped around the downstream collector. Kind 0
 * uses InitialStateFilter and any other value uses StateChangeFilter. kind is fixed at
 * construction, so an instance always applies the same filter.
 */
package app.sensor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;

public final class MappingFlow implements kotlinx.coroutines.flow.Flow {
   public final int kind;
   public final kotlinx.coroutines.flow.Flow source;

   public MappingFlow(kotlinx.coroutines.flow.Flow source, int kind) {
      this.kind = kind;
      this.source = source;
   }

   @Override
   public Object collect(FlowCollector collector, Continuation continuation) {
      switch (this.kind) {
         case 0:
            Object initialResult = this.source.collect(new InitialStateFilter(collector), continuation);
            // The suspension marker passes through unchanged so the caller suspends; on
            // completion, Unit is returned.
            return initialResult == CoroutineSingletons.COROUTINE_SUSPENDED ? initialResult : Unit.INSTANCE;
         default:
            // Any kind other than 0, including a negative value, takes this branch.
            Object changeResult = this.source.collect(new StateChangeFilter(collector), continuation);
            return changeResult == CoroutineSingletons.COROUTINE_SUSPENDED ? changeResult : Unit.INSTANCE;
      }
   }
}
