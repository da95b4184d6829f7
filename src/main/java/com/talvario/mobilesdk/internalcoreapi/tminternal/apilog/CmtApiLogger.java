/*
 * Records calls made through the CmtApi: each entry with its parameters, a return value or stream
 * emission rendered by a formatter function, and errors.
 */
package com.talvario.mobilesdk.internalcoreapi.tminternal.apilog;

import java.util.Map;

import kotlin.jvm.functions.Function1;

/**
 * A logger to log what the CmtApi is doing
 */
public interface CmtApiLogger {
	/**
	 * Parameters are string-to-string maps, so values must already be text before they are logged.
	 */
	void logEnter(String functionName, Map<String, String> params);

	<T> void logReturn(String functionName, Map<String, String> requestParams, T result, Function1<T, String> resultFormatter);

	<T> void logEmission(String functionName, Map<String, String> requestParams, T emitted, Function1<T, String> emittedFormatter);

	void logError(String functionName, Map<String, String> params, Throwable error);

	<T> Function1<T, String> defaultFormatter();

	String getDefaultName();

}
