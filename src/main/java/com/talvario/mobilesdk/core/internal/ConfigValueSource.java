/*
 * Supplies configuration as a map from string keys to untyped values.
 */
package com.talvario.mobilesdk.core.internal;

import java.util.Map;

public interface ConfigValueSource {

    Map<String, Object> getValues();
}
