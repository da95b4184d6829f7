/*
 * Failure listener for removing activity-recognition requests: kind 0 forwards the wrapper and
 * exception to the removal-failure handler of the activity updates flow, and any other kind
 * forwards them to the transition updates flow's handler.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.activity;

import com.google.android.gms.tasks.OnFailureListener;

public final class ActivityFailureListener implements OnFailureListener {
    public final GoogleActivityWrapper wrapper;
    public final int kind;

    /**
     * No channel is kept, because both removal handlers take only the wrapper and the exception.
     */
    public ActivityFailureListener(GoogleActivityWrapper googleActivityWrapper, int kind) {
        this.kind = kind;
        this.wrapper = googleActivityWrapper;
    }

    @Override
    public final void onFailure(Exception exc) {
        switch (this.kind) {
            case 0:
                GoogleActivityWrapper$getActivityUpdatesCallbackFlow$1$3.onRemoveFailed$lambda$0(this.wrapper, exc);
                return;
            default:
                GoogleActivityWrapper$observeActivityTransitionUpdatesForTuple$1$3.onRemoveFailed$lambda$0(this.wrapper, exc);
                return;
        }
    }
}
