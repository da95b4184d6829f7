package app.sensor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Forwards each received Intent into a channel.
 */
public final class BroadcastFlowReceiver extends BroadcastReceiver {
   public final kotlinx.coroutines.channels.SendChannel channel;

   public BroadcastFlowReceiver(kotlinx.coroutines.channels.SendChannel channel) {
      super();
      this.channel = channel;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      // Null intents are dropped. A send failure goes to logChannelSendFailure, tagged with the
      // intent action.
      if (intent != null) {
         SensorFilterUtils.logChannelSendFailure(((kotlinx.coroutines.channels.ProducerScope)this.channel).d.l(intent), "DefaultBroadcastFlow(" + intent.getAction() + ")");
      }

   }
}
