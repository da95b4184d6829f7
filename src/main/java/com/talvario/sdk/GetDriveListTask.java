/*
 * Fetches the drive list from the app server and, on success, records it locally and decides
 * whether to start a drive download sync. The stored processing sequence is sent as a parameter;
 * the response's sequence replaces it, and the drives go to the trip manager, whose result sets
 * tripsChanged. Changed trips post a REMOTE_METADATA bus event for authenticated users, and
 * pending geocoding is started on every success. A sync refresh follows when trips changed,
 * downloads are missing or the task was built with Delay.NONE.
 */
package com.talvario.sdk;

import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.types.AwsTokens;
import com.talvario.sdk.types.Delay;
import com.talvario.sdk.types.QueuedNetworkCallback;
import com.talvario.sdk.types.TripListChange;
import com.talvario.sdk.types.TripListResponse;
import com.talvario.sdk.util.AppServerUtil;
import com.google.gson.reflect.TypeToken;

class GetDriveListTask extends AppServerAsyncTask<Void, TripListResponse> {
    /**
     * Delay.NONE forces a sync refresh even when nothing changed.
     */
    private final Delay delay;
    private boolean missingDownloads;
    final Model model;
    private boolean tripsChanged;

    public GetDriveListTask(Delay delay, final QueuedNetworkCallback queuedNetworkCallback, Model model) {
        super(AppServerAsyncTask.HttpMethod.GET, "/mobile/v3/get_drive_list", null, null, new TypeToken<TripListResponse>() {
        }.getType(), queuedNetworkCallback, "GetDriveListTask", model);
        this.tripsChanged = false;
        this.missingDownloads = false;
        this.model = model;
        this.delay = delay;
    }

    @Override // com.talvario.sdk.AppServerAsyncTask
    public void doInBackgroundStartCallback() {
        long sequenceNumber = AppServerUtil.getSequenceNumber("com.talvario.drivewell.DRIVE_LIST_SEQUENCE");
        addParameter("processing_sequence", "" + sequenceNumber);
        CLog.v("GetDriveListTask", this.requestId + " sending " + sequenceNumber);
    }

    @Override // com.talvario.sdk.AppServerAsyncTask
    public void doInBackgroundEndCallback(TripListResponse tripListResponse) {
        CLog.v("GetDriveListTask", this.requestId + " doInBackgroundEndCallback start success=" + tripListResponse.isSuccess);
        if (tripListResponse.isSuccess) {
            setSequenceNumber("com.talvario.drivewell.DRIVE_LIST_SEQUENCE", tripListResponse.processingSequence);
            // Both the stored sequence and the recorded drive list use the response's
            // processingSequence.
            this.tripsChanged = this.model.getTripManager().recordDriveList(tripListResponse.drives, tripListResponse.processingSequence, "GetDriveListTask");
            this.missingDownloads = this.model.getTripManager().getDriveSyncManager().isDownloadNeeded();
            if (this.tripsChanged) {
                CLog.v("GetDriveListTask", this.requestId + " recorded changed trips");
                if (this.model.isAuthenticated()) {
                    BusProvider.getInstance().post(TripListChange.REMOTE_METADATA);
                }
            }
            if (this.missingDownloads) {
                CLog.v("GetDriveListTask", this.requestId + " missing downloads");
            }
            this.model.getTripManager().getGeocodeManager().geocodePending();
            // Example: no change, nothing missing and a Delay other than NONE give only the
            // "nothing new" log. Changed trips with Delay.NONE log "reason= change Delay.NONE".
            if (this.tripsChanged || this.missingDownloads || this.delay == Delay.NONE) {
                CLog.i("GetDriveListTask", this.requestId + " downloading new results reason=" + (this.tripsChanged ? " change" : "") + (this.missingDownloads ? " missingDownloads" : "") + (this.delay == Delay.NONE ? " Delay.NONE" : ""));
                AppServerTask<Void, AwsTokens> appServerAwsTokensTask = new AppServerAwsTokensTask(new DefaultCoreEnv(this.model.getContext().getApplicationContext()));
                // If AWS tokens are already held, the condition short-circuits and no token
                // request is made. Otherwise refresh runs only when the token request returns
                // SUCCESS, and any other result skips it without a log.
                if (AwsTokens.get() != null || appServerAwsTokensTask.makeRequest() == NetworkResultStatus.SUCCESS) {
                    this.model.getTripManager().getDriveSyncManager().refresh();
                }
            } else {
                CLog.v("GetDriveListTask", this.requestId + " nothing new to download");
            }
        }
        CLog.v("GetDriveListTask", this.requestId + " doInBackgroundEndCallback end");
    }

    @Override // com.talvario.sdk.AppServerAsyncTask
    public void onPostExecuteCallback(TripListResponse tripListResponse) {
        CLog.v("GetDriveListTask", this.requestId + " onPostExecuteCallback");
    }
}
