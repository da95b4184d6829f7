/*
 * Marker annotation with no members, kept in class files but not at run time.
 */
package com.talvario.mobilesdk.core.internal;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface ClassRetentionMarker {}
