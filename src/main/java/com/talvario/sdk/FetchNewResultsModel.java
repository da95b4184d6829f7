package com.talvario.sdk;

import android.content.Context;

/**
 * The model a background results fetch runs on (FetchNewResultsWorker): a
 * SimpleModel that also has a trip manager to store the fetched drives.
 */
public class FetchNewResultsModel extends SimpleModel {

    private final TripManager tripManager;

    public FetchNewResultsModel(Context context) {
        super(context);
        this.tripManager = new TripManager(this);
    }

    @Override
    public TripManager getTripManager() {
        return tripManager;
    }
}
