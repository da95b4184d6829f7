package com.talvario.drivewell.types;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Claims the named badges for the user. */
public class ClaimBadgesRequest {

    @SerializedName("badges")
    public List<String> badges;

    public ClaimBadgesRequest(List<String> badges) {
        this.badges = badges;
    }
}
