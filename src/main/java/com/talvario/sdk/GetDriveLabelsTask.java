/*
 * Fetches drive labels from the app server with a GET to /mobile/v3/get_drive_labels and applies
 * them to local trips. Before the request it sends the stored label sequence number. After a
 * successful response it stores the returned sequence and passes the labels to the trip manager.
 * The anonymous TypeToken subclass captures TripLabelsResponse as the type the response is parsed
 * into.
 */
package com.talvario.sdk;

import com.talvario.sdk.types.QueuedNetworkCallback;
import com.talvario.sdk.types.TripLabelsResponse;
import com.talvario.sdk.util.AppServerUtil;
import com.google.gson.reflect.TypeToken;

class GetDriveLabelsTask extends AppServerAsyncTask<Void, TripLabelsResponse> {
    final Model model;

    public GetDriveLabelsTask(final QueuedNetworkCallback queuedNetworkCallback, Model model) {
        super(AppServerAsyncTask.HttpMethod.GET, "/mobile/v3/get_drive_labels", null, null, new TypeToken<TripLabelsResponse>() {
        }.getType(), queuedNetworkCallback, "GetDriveLabelsTask", model);
        this.model = model;
    }

    @Override // com.talvario.sdk.AppServerAsyncTask
    public void doInBackgroundStartCallback() {
        long sequenceNumber = AppServerUtil.getSequenceNumber("com.talvario.drivewell.DRIVE_LABEL_SEQUENCE");
        // The stored sequence is sent as a string parameter, built by concatenating it with an
        // empty string.
        addParameter("label_sequence", "" + sequenceNumber);
        CLog.v("GetDriveLabelsTask", this.requestId + " sending " + sequenceNumber);
    }

    @Override // com.talvario.sdk.AppServerAsyncTask
    public void doInBackgroundEndCallback(TripLabelsResponse tripLabelsResponse) {
        CLog.i("GetDriveLabelsTask", this.requestId + " doInBackgroundEndCallback start success=" + tripLabelsResponse.isSuccess);
        if (tripLabelsResponse.isSuccess) {
            // The new sequence is saved only on success, so after a failed response the next
            // request sends the same stored number again.
            setSequenceNumber("com.talvario.drivewell.DRIVE_LABEL_SEQUENCE", tripLabelsResponse.labelSequence);
            this.model.getTripManager().applyTripLabels(tripLabelsResponse.driveLabels);
        }
        CLog.v("GetDriveLabelsTask", this.requestId + " doInBackgroundEndCallback end");
    }
}
