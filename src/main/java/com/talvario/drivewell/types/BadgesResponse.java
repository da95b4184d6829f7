package com.talvario.drivewell.types;

import com.talvario.sdk.types.AppServerResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The user's badges, as the badges endpoint answers them. */
public class BadgesResponse extends AppServerResponse {

    @SerializedName("badges")
    public List<Badge> badges;
}
