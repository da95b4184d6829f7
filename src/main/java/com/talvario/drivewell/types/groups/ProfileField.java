package com.talvario.drivewell.types.groups;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.talvario.drivewell.types.ResultSegment;

import java.lang.reflect.Type;

/**
 * One profile field of a group member as the app server's profile-fields endpoint reads and
 * writes it (e.g. first_name, last_name, mobile), with who may see it (access_type).
 */
public class ProfileField implements SerializableToJSON {

    @SerializedName("id")
    public Long id;
    @SerializedName("user_id")
    public Long userId;
    @SerializedName("field_name")
    public String fieldName;
    @SerializedName("field_value")
    public String fieldValue;
    @SerializedName("access_type")
    public String accessType;

    @Override
    public String toJSONString() {
        return new Gson().toJson(this, getSerializableType());
    }

    @Override
    public Type getSerializableType() {
        return new TypeToken<ProfileField>() {
        }.getType();
    }

    @Override
    public Type getResultSegmentType() {
        return new TypeToken<ResultSegment<ProfileField>>() {
        }.getType();
    }
}
