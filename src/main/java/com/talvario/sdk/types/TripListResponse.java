package com.talvario.sdk.types;

import java.util.List;

/**
 * The answer to /mobile/v3/get_drive_list: the user's drives and the server's processing
 * sequence number they reflect.
 */
public class TripListResponse extends AppServerResponse {
    public List<ProcessedTripSummary> drives;
    public long processingSequence;

    @Override
    public String toString() {
        return "TripListResponse{drives=" + (drives == null ? null : drives.size())
                + ", processingSequence=" + processingSequence + "}";
    }
}
