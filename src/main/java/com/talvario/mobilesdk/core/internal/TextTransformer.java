/*
 * Declares a single mapping from one string to another.
 */
package com.talvario.mobilesdk.core.internal;

public interface TextTransformer {
    String transform(String value);
}
