/*
 * Adapts Google Play services task callbacks for cancellation and failure into calls on the
 * handlers of one of two activity-recognition flows in GoogleActivityWrapper. The kind number,
 * fixed at construction, picks the flow. The stored wrapper and send channel are handed to the
 * handler so it can act on the flow that the callback belongs to.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.activity;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;

import kotlinx.coroutines.channels.SendChannel;
public final class ActivityCallbackAdapter implements OnCanceledListener, OnFailureListener {
    public final SendChannel channel;
    public final int kind;
    public final GoogleActivityWrapper wrapper;

    public ActivityCallbackAdapter(GoogleActivityWrapper googleActivityWrapper, SendChannel channel, int kind) {
        this.kind = kind;
        this.wrapper = googleActivityWrapper;
        this.channel = channel;
    }

    @Override
    public final void onCanceled() {
        // Kind 0 goes to the cancel handler of the activity updates flow; any other value goes to
        // the cancel handler of the transition updates flow.
        switch (this.kind) {
            case 0:
                GoogleActivityWrapper$getActivityUpdatesCallbackFlow$1.onRequestCancelled$lambda$1(this.wrapper, this.channel);
                return;
            default:
                GoogleActivityWrapper$observeActivityTransitionUpdatesForTuple$1.onRequestCancelled$lambda$1(this.wrapper, this.channel);
                return;
        }
    }

    @Override
    public final void onFailure(Exception exc) {
        switch (this.kind) {
            case 1:
                GoogleActivityWrapper$getActivityUpdatesCallbackFlow$1.onRequestFailed$lambda$0(this.wrapper, this.channel, exc);
                return;
            default:
                GoogleActivityWrapper$observeActivityTransitionUpdatesForTuple$1.onRequestFailed$lambda$0(this.wrapper, this.channel, exc);
                return;
        }
    }
}
