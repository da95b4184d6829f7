/*
 * Describes a diagnostic event with a key, a millisecond timestamp as a boxed Long, and a JSON
 * encoding of its value.
 */
package com.talvario.mobilesdk.commonapi.tminternal.diagnostics;

import kotlinx.serialization.json.Json;
public interface KeyedDiagnosticEvent {
  String encodeValue(Json json);
  
  Long getEventMillis();
  
  String key();
}
