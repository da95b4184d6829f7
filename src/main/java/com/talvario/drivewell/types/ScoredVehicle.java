package com.talvario.drivewell.types;

import com.google.gson.annotations.SerializedName;

/**
 * One of the user's vehicles with its driving score (get_vehicle_scores); score is null when the
 * vehicle has none yet.
 */
public class ScoredVehicle {
    @SerializedName("vehicle_id")
    public String vehicle_id;

    @SerializedName("score")
    public Float score;
}
