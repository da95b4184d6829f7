/*
 * Pairs a list of processed trip summaries with a tag MAC address.
 */
package com.talvario.sdk.types;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TripList {
    public final String tagMacAddress;
    /**
     * Tells Gson to map the JSON key "trips" to this field.
     */
    @SerializedName("trips")
    public final List<ProcessedTripSummary> trips;

    public TripList(List<ProcessedTripSummary> trips_, String tagMacAddress_) {
        trips = trips_;
        tagMacAddress = tagMacAddress_;
    }
}
