/*
 * Request sending a batch of drive labels with a label sequence number; the list reference is
 * stored as given.
 */
package com.talvario.sdk.types;

import java.util.List;

public class TripLabelsRequest {
    public long labelSequence;
    public List<TripLabel> driveLabels;

    public TripLabelsRequest(long labelSequence_, List<TripLabel> driveLabels_) {
        this.labelSequence = labelSequence_;
        this.driveLabels = driveLabels_;
    }

    @Override
    public String toString() {
        return "TripLabelsRequest [labelSequence=" + labelSequence + ", driveLabels=" + driveLabels + "]";
    }

}
