/*
 * A Flow that collects a MutableSharedFlow through a filter built with the stored filterValue.
 * Kind 0 uses SensorTypeFilter and any other kind uses ValueFilterCollector. The suspension marker
 * or Unit is returned to the caller.
 */
package app.sensor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;

public final class TransformingFlow implements kotlinx.coroutines.flow.Flow {
   public final int kind;
   public final kotlinx.coroutines.flow.Flow source;
   /**
    * Passed unchanged to whichever filter kind selects; this class never reads it otherwise.
    */
   public final int filterValue;

   public TransformingFlow(kotlinx.coroutines.flow.MutableSharedFlow source, int filterValue, int kind) {
      this.kind = kind;
      this.source = source;
      this.filterValue = filterValue;
   }

   @Override
   public Object collect(FlowCollector collector, Continuation continuation) {
      switch (this.kind) {
         case 0:
            Object typeResult = this.source.collect(new SensorTypeFilter(collector, this.filterValue), continuation);
            // COROUTINE_SUSPENDED is passed through so the caller suspends; otherwise collection
            // has finished and Unit is returned.
            return typeResult == CoroutineSingletons.COROUTINE_SUSPENDED ? typeResult : Unit.INSTANCE;
         default:
            // Any kind other than 0 takes this branch.
            Object valueResult = this.source.collect(new ValueFilterCollector(collector, this.filterValue), continuation);
            return valueResult == CoroutineSingletons.COROUTINE_SUSPENDED ? valueResult : Unit.INSTANCE;
      }
   }
}
