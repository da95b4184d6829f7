/*
 * Broadcast receiver that turns activity-recognition intents into ActivityResult2 values and
 * offers them to a producer scope's channel. A null intent, or one from which extractResult yields
 * nothing, is ignored. The outcome of the offer is passed with a label to
 * SensorFilterUtils.logTrySendFailure.
 */
package app.sensor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.ActivityRecognitionResult;

public final class ActivityUpdateReceiver extends BroadcastReceiver {

    public final kotlinx.coroutines.channels.SendChannel flow;

    public ActivityUpdateReceiver(
        kotlinx.coroutines.channels.SendChannel flow
    ) {
        this.flow = flow;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        final ActivityRecognitionResult result = ActivityRecognitionResult.extractResult(intent);
        if (result == null) {
            return;
        }
        final ActivityResult2 activityResult = new ActivityResult2(result);
        // flow is cast to ProducerScope here, so the constructor argument must be one, or every
        // delivered result throws ClassCastException.
        SensorFilterUtils.logTrySendFailure("GoogleActivityWrapper.getActivityUpdatesCallbackFlow",
                ((kotlinx.coroutines.channels.ProducerScope) flow).d.l(activityResult));
    }
}
