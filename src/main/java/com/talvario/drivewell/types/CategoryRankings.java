package com.talvario.drivewell.types;

import com.talvario.sdk.types.AppServerResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The friend leaderboard answer: the user's rankings among friends, one Category per ranking.
 */
public class CategoryRankings extends AppServerResponse {

    @SerializedName("categories")
    public List<Leaderboard.Category> categories;
}
