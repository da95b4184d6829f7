package com.talvario.drivewell.types;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The answer of /mobile/v3/get_vehicle_scores: the user's vehicles with their scores.
 */
public class ScoredVehicles {
    @SerializedName("vehicles")
    public ArrayList<ScoredVehicle> vehicles = new ArrayList<>();
}
