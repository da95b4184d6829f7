package app.sensor;

import android.os.PowerManager;

import com.dratetec.mobilesdk.sensorengine.internal.DeviceIdleModeFlow;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public final class DozeStateObserver implements DozeStateSource {
   public final FlowCombiner flowCombiner;
   public final PowerManager powerManager;

   public DozeStateObserver(FlowCombiner flowCombiner, PowerManager powerManager) {
      super();
      this.flowCombiner = flowCombiner;
      this.powerManager = powerManager;
   }

   @Override
   public final Flow observeDozeState() {
      // Listens only for the DeviceIdleMode system broadcast.
      FilterSettings[] actions = new FilterSettings[]{SystemBroadcastAction.DeviceIdleMode};
      Flow broadcasts = this.flowCombiner.combine(actions);
      // Broadcasts are mapped through FlowMapper with this observer. DeviceIdleModeFlow also
      // receives this observer, which holds the PowerManager.
      Flow dozeState = kotlinx.coroutines.flow.j_2.u(new kotlinx.coroutines.flow.q_2((Flow)(FlowMapper)(new FlowMapper(broadcasts, this, 4)), new DeviceIdleModeFlow(this, (Continuation)null)));
      return dozeState;
   }
}
