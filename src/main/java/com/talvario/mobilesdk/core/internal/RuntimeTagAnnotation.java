/*
 * Documented marker with no members, kept at run time, so reflection can detect it on annotated
 * elements.
 */
package com.talvario.mobilesdk.core.internal;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface RuntimeTagAnnotation {}
