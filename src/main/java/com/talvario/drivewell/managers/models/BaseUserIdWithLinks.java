/*
 * A Gson-mapped base record carrying a user id, a record id and server links. Subclasses such as
 * UserGroup add fields. Serialization and both type lookups use the runtime class, so those
 * subclass fields are written out. Result segments are then parsed as the concrete subclass.
 */
package com.talvario.drivewell.managers.models;

import com.talvario.drivewell.types.ResultSegment;
import com.talvario.drivewell.types.groups.SerializableToJSON;
import com.talvario.sdk.util.GsonHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import com.google.gson.annotations.SerializedName;

public class BaseUserIdWithLinks<T extends SerializableToJSON> implements SerializableToJSON {
    @SerializedName("user_id")
    public Long userId;

    @SerializedName("id")
    public Integer id;

    @SerializedName("_links")
    public Link links;

    @Override
    public String toJSONString() {
        // Passing getClass() rather than the declared type makes Gson include fields declared in
        // subclasses.
        return GsonHelper.getGson().toJson(this, getClass());
    }

    @Override
    public Type getSerializableType() {
        return getClass();
    }

    @Override
    public Type getResultSegmentType() {
        // Builds the generic type ResultSegment<runtime class> at run time; for a UserGroup this
        // is ResultSegment<UserGroup>.
        return TypeToken.getParameterized(ResultSegment.class, getClass()).getType();
    }

    public static class Link {
        @SerializedName("self")
        public String self;

        @SerializedName("detail")
        public String detail;

        @Override
        public String toString() {
            // Prints detail before self, with each value in single quotes; null links print as
            // 'null'.
            return "{ detail = '" + detail + "', self = '" + self + "'}";
        }
    }
}
