/*
 * Marker annotation recorded in class files but not readable by reflection.
 */
package com.talvario.mobilesdk.core.internal;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface ClassMarker {
}
