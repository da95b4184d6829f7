/*
 * Holds one drive's transportation-mode label for Gson. A page of labels is read through
 * RESULTSEGMENT_TYPE. toJSONString writes the drive_id and transportation_mode fields under their
 * snake_case names.
 */
package com.talvario.drivewell.types.groups;

import com.talvario.drivewell.types.ResultSegment;
import com.talvario.sdk.util.GsonHelper;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * The label (transportation mode) a user gave one of their drives, as the drive labels endpoint
 * lists it.
 */
public class TripLabel implements SerializableToJSON {
    public static final Type SERIALIZABLE_TYPE = new TypeToken<TripLabel>() {
    }.getType();
    public static final Type RESULTSEGMENT_TYPE = new TypeToken<ResultSegment<TripLabel>>() {
    }.getType();

    @SerializedName("drive_id")
    public String driveId;

    @SerializedName("transportation_mode")
    public String transportationMode;

    @Override
    public String toJSONString() {
        // getClass() gives the runtime class, so a subclass's own fields would be written too. For
        // TripLabel itself this matches SERIALIZABLE_TYPE.
        return GsonHelper.getGson().toJson(this, getClass());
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
