package com.talvario.sdk;

import alert.AudioAlert;

public interface TickUploaderAccessor {
    /**
     * Called when movement ends, with separate flags for uploading now and for terminating the
     * trip.
     */
    void onMovementEnd(boolean uploadNow, boolean terminateTrip, AudioAlert sound);
}
