package app.sensor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.ActivityTransitionResult;

import kotlinx.coroutines.channels.l_2;
import kotlinx.coroutines.channels.m_2;

/**
 * Receives activity transition results and sends them to a channel.
 */
public final class ActivityTransitionReceiver extends BroadcastReceiver {

    public final m_2 channel;

    public ActivityTransitionReceiver(m_2 channel) {
        this.channel = channel;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // A null intent, or one that carries no transition result, is dropped without any logging.
        if (intent != null) {
            ActivityTransitionResult result = ActivityTransitionResult.extractResult(intent);
            if (result != null) {
                ActivityTransitionBatch activityTransitionBatch = new ActivityTransitionBatch(result);
                // The send result is only handed to logging. A batch that cannot be queued is
                // lost, not retried here.
                ChannelLogging.logTrySendFailure("GoogleActivityWrapper.observeActivityTransitionUpdatesForTuple",
                        ((l_2) channel).d.l(activityTransitionBatch));
            }
        }
    }
}
