package com.talvario.drivewell.types.drivingPlans;

import com.talvario.drivewell.types.ResultSegment;
import com.talvario.drivewell.types.groups.SerializableToJSON;
import com.talvario.sdk.util.GsonHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * A driving plan the company offers (api/v1/driving_plans): its id, the marketing handle of its name, its monthly
 * distance budget in km, and whether the user may choose it.
 */
public class DrivingPlan implements SerializableToJSON {
    public static final Type SERIALIZABLE_TYPE = new TypeToken<DrivingPlan>() {}.getType();
    public static final Type RESULTSEGMENT_TYPE = new TypeToken<ResultSegment<DrivingPlan>>() {}.getType();

    public Integer id;
    public String handle;
    public Integer distance_budget_km;
    public boolean eligible;

    @Override
    public String toJSONString() {
        return GsonHelper.getGson().toJson(this, SERIALIZABLE_TYPE);
    }

    @Override
    public Type getSerializableType() {
        return SERIALIZABLE_TYPE;
    }

    @Override
    public Type getResultSegmentType() {
        return RESULTSEGMENT_TYPE;
    }
}
