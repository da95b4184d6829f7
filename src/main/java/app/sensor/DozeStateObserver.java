/*
 * Produces a flow of device idle (doze) state from the DeviceIdleMode system broadcast. Each
 * received intent is turned into a state by DeviceIdleMapper. A DeviceIdleModeFlow is passed as
 * the onStart action, so it runs when collection begins, before any broadcast is handled.
 * distinctUntilChanged then drops repeated equal values, so subscribers see only changes.
 */
package app.sensor;

import android.os.PowerManager;

import com.dratetec.mobilesdk.sensorengine.internal.DeviceIdleModeFlow;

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
   public final Flow observe() {
      NamedSetting[] actions = new NamedSetting[]{SystemBroadcastAction.DeviceIdleMode};
      Flow broadcasts = this.flowCombiner.combine(actions);
      // Broadcasts are mapped through DeviceIdleMapper with this observer. DeviceIdleModeFlow also
      // receives this observer, which holds the PowerManager.
      Flow dozeState = kotlinx.coroutines.flow.FlowKt.distinctUntilChanged(kotlinx.coroutines.flow.FlowKt.onStart(kotlinx.coroutines.flow.FlowKt.transform(broadcasts, (kotlin.jvm.functions.Function3) (collector, intent, continuation) -> new DeviceIdleMapper((kotlinx.coroutines.flow.FlowCollector) collector, this).emit(intent, (kotlin.coroutines.Continuation) continuation)), new DeviceIdleModeFlow(this)));
      return dozeState;
   }
}
