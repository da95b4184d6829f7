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
      // Null intents are dropped. offer never suspends: an intent that finds the flow's buffer
      // full is dropped.
      if (intent != null) {
         this.channel.offer(intent);
      }

   }
}
