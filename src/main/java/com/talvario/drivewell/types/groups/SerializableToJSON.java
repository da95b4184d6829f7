package com.talvario.drivewell.types.groups;

import java.lang.reflect.Type;

/**
 * A type that writes itself as a JSON string (the request body sent for it) and names the Gson
 * types to read one of it, or one ResultSegment page of it, back.
 */
public interface SerializableToJSON {
    String toJSONString();

    Type getSerializableType();

    Type getResultSegmentType();
}
