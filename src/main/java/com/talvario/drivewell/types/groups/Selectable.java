package com.talvario.drivewell.types.groups;

import java.lang.reflect.Type;

/**
 * A result item that can be fetched again by itself: its own URL and the Gson type to read it.
 */
public interface Selectable {
    String getSelfUrl();

    Type getSerializableType();
}
