package com.talvario.drivewell.types;

import com.talvario.sdk.types.AppServerResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The driving tips the server picked for the user, in display order. */
public class DrivingTips extends AppServerResponse {

    @SerializedName("tips")
    public List<DrivingTip> tips;

    public DrivingTips() {
    }

    public DrivingTips(List<DrivingTip> tips) {
        this.tips = tips;
    }

    /** How many tips there are (0 when none were sent). */
    public int size() {
        return tips == null ? 0 : tips.size();
    }
}
