/*
 * Sends the trip manager's changed drive labels to the server as a POST and folds the server's
 * reply back into the model. The start callback builds the request from the dirty labels and a
 * stored sequence number, or marks the task inactive when nothing changed. On a successful reply
 * the end callback saves the returned sequence, clears exactly the labels that were sent and
 * applies the labels the server returned.
 */
package com.talvario.sdk;

import com.talvario.sdk.types.QueuedNetworkCallback;
import com.talvario.sdk.types.TripLabelsRequest;
import com.talvario.sdk.types.TripLabelsResponse;
import com.talvario.sdk.util.AppServerUtil;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class SetDriveLabelsTask extends AppServerAsyncTask<TripLabelsRequest, TripLabelsResponse> {

    private static final String TAG = "SetDriveLabelsTask";

    final Model model;

    public SetDriveLabelsTask(QueuedNetworkCallback<TripLabelsResponse> callback, Model model) {
        super(HttpMethod.POST, "/mobile/v3/set_drive_labels", null,
                new TypeToken<TripLabelsRequest>() {
                }.getType(),
                new TypeToken<TripLabelsResponse>() {
                }.getType(),
                callback, "SetDriveLabelsTask", model);
        this.model = model; 
    }

    @Override
    public void doInBackgroundStartCallback() {
        List driveLabels = model.getTripManager().getDirtyLabels();
        // With no changes, postData is left unset and active is cleared, so no request body is
        // built.
        if (driveLabels.size() == 0) {
            // nothing to do
            active = false;
            CLog.v(TAG, "skipping because no change");
        } else {
            long labelSequence = AppServerUtil.getSequenceNumber("com.talvario.drivewell.DRIVE_LABEL_SEQUENCE");

            postData = new TripLabelsRequest(labelSequence, driveLabels);
            CLog.d(TAG, "sending " + postData);
        }
    }

    @Override
    public void doInBackgroundEndCallback(TripLabelsResponse response) {
        CLog.i(TAG, requestId + " doInBackgroundEndCallback start success=" + response.isSuccess);
        if (response.isSuccess) {
            setSequenceNumber("com.talvario.drivewell.DRIVE_LABEL_SEQUENCE", response.labelSequence);

            // Uses the list carried by the sent request rather than asking the trip manager for
            // dirty labels again.
            List labelsSet = ((TripLabelsRequest)postData).driveLabels;
            model.getTripManager().clearChangedDriveLabels(labelsSet);

            List labelsRead = response.driveLabels;
            model.getTripManager().applyTripLabels(labelsRead);
        } 
        CLog.v(TAG, requestId + " doInBackgroundEndCallback end");
    }

}
