/*
 * Server response carrying a label sequence number and drive labels; it extends AppServerResponse.
 */
package com.talvario.sdk.types;

import java.util.List;

public class TripLabelsResponse extends AppServerResponse {
    public long labelSequence = 0;
    public List<TripLabel> driveLabels = null;

    public TripLabelsResponse(long labelSequence_, List<TripLabel> driveLabels_) {
        this.labelSequence = labelSequence_;
        this.driveLabels = driveLabels_;
    }

    /**
     * Leaves labelSequence at 0 and driveLabels null until the fields are filled in.
     */
    public TripLabelsResponse() {
    }

    @Override
    public String toString() {
        return "TripLabelsResponse [labelSequence=" + labelSequence + ", driveLabels=" + driveLabels + "]";
    }
}
