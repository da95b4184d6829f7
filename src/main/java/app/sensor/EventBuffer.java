/*
 * Exposes the events of a MutableSharedFlow that this object owns; getEvents builds a new p0_2
 * around the same buffer on each call.
 */
package app.sensor;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;

public final class EventBuffer implements ScreenStateFlowSource {
   public final kotlinx.coroutines.flow.MutableSharedFlow buffer = kotlinx.coroutines.flow.j_2.a(0, 1, BufferOverflow.SUSPEND);

   public EventBuffer(EventBufferConfig config) {
   }

   @Override
   public final Flow getEvents() {
      return new kotlinx.coroutines.flow.p0_2(this.buffer);
   }
}
