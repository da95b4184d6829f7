/*
 * A Flow whose collect feeds the source into the downstream collector through one of two adapters
 * chosen by kind. Kind 0 pairs the collector with a battery state source and a level policy. Any
 * other kind pairs it with a state timeout monitor and a session state, and first and second are
 * cast to whatever the chosen branch needs.
 */
package app.sensor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;

public final class CombiningFlow implements kotlinx.coroutines.flow.Flow {
   public final int kind;
   public final kotlinx.coroutines.flow.Flow source;
   public final Object first;
   public final Object second;

   public CombiningFlow(kotlinx.coroutines.flow.Flow source, Object first, Object second, int kind) {
      this.kind = kind;
      this.source = source;
      this.first = first;
      this.second = second;
   }

   @Override
   public Object collect(FlowCollector collector, Continuation continuation) {
      switch (this.kind) {
         case 0:
            // For kind 0 the source must be an h_2, or this cast throws ClassCastException.
            Object batteryResult = ((kotlinx.coroutines.flow.internal.h_2)this.source).collect(new BatteryStateMapper(collector, (BatteryStateSource)this.first, (BatteryLevelPolicy)this.second), continuation);
            return batteryResult == CoroutineSingletons.COROUTINE_SUSPENDED ? batteryResult : Unit.INSTANCE;
         default:
            Object timeoutResult = this.source.collect(new StateTimeoutResetCollector(collector, (StateTimeoutMonitor)this.first, (SessionState)this.second), continuation);
            return timeoutResult == CoroutineSingletons.COROUTINE_SUSPENDED ? timeoutResult : Unit.INSTANCE;
      }
   }
}
