package com.talvario.drivewell.types.drivingPlans;

import com.talvario.sdk.util.GsonHelper;

/**
 * The body that chooses a plan (api/v1/user_driving_plans): the plan's id and, for a new choice, the day it starts.
 */
public class SelectedDrivingPlan {
    public final int driving_plan;
    public final String start_date;

    public SelectedDrivingPlan(int drivingPlan, String startDate) {
        this.driving_plan = drivingPlan;
        this.start_date = startDate;
    }

    public String toJSONString() {
        return GsonHelper.getGson().toJson(this);
    }
}
