/*
 * A single-method contract for anything that can supply a default string.
 */
package com.talvario.mobilesdk.core.internal;

public interface DefaultValueSource {
    String getDefault();
}
