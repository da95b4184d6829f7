/*
 * Turns activity transition broadcasts into ActivityTransitionBatch objects and hands them to the
 * channel given at construction, logging the outcome under a fixed label through ChannelLogging.
 */
package app.sensor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.ActivityTransitionResult;

import kotlinx.coroutines.channels.ProducerScope;
import kotlinx.coroutines.channels.SendChannel;
/**
 * Receives activity transition results and sends them to a channel.
 */
public final class ActivityTransitionReceiver extends BroadcastReceiver {

    public final SendChannel channel;

    public ActivityTransitionReceiver(SendChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Null intents, and intents from which no transition result can be extracted, are dropped
        // without any output.
        if (intent != null) {
            ActivityTransitionResult result = ActivityTransitionResult.extractResult(intent);
            if (result != null) {
                ActivityTransitionBatch activityTransitionBatch = new ActivityTransitionBatch(result);
                // The channel is cast to ProducerScope, so a channel of any other type fails here
                // at runtime; the outcome of handing over the batch goes to logTrySendFailure.
                ChannelLogging.logTrySendFailure("GoogleActivityWrapper.observeActivityTransitionUpdatesForTuple",
                        ((ProducerScope) channel).d.l(activityTransitionBatch));
            }
        }
    }
}
