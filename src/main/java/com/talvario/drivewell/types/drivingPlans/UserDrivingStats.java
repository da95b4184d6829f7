/*
 * Carries only the Gson type tokens and the SerializableToJSON methods, so a stats page can be
 * read through the shared ResultSegment path. With no fields declared, toJSONString writes an
 * empty JSON object.
 */
package com.talvario.drivewell.types.drivingPlans;

import com.talvario.drivewell.types.ResultSegment;
import com.talvario.drivewell.types.groups.SerializableToJSON;
import com.talvario.sdk.util.GsonHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * One page entry of the user's driving stats (api/v1/user_driving_stats); nothing reads its fields yet.
 */
public class UserDrivingStats implements SerializableToJSON {
    public static final Type SERIALIZABLE_TYPE = new TypeToken<UserDrivingStats>() {}.getType();
    /**
     * Lets a paged answer be read as ResultSegment<UserDrivingStats>.
     */
    public static final Type RESULTSEGMENT_TYPE = new TypeToken<ResultSegment<UserDrivingStats>>() {}.getType();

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
