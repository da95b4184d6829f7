/*
 * Maps one String to another through a single map method.
 */
package com.talvario.mobilesdk.core.internal;

public interface StringMapper {
    String map(String value);
}
