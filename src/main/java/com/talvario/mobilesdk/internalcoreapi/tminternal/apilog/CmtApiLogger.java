package com.talvario.mobilesdk.internalcoreapi.tminternal.apilog;

import java.util.Map;

import pc.AudioAlert;

/**
 * A logger to log what the CmtApi is doing
 */
public interface CmtApiLogger {
	/**
	 * The same functionName and params are expected again as requestParams on the later return,
	 * emission and error calls.
	 */
	void logEnter(String functionName, Map<String, String> params);

	<T> void logReturn(String functionName, Map<String, String> requestParams, T result, AudioAlert resultFormatter);

	<T> void logEmission(String functionName, Map<String, String> requestParams, T emitted, AudioAlert emittedFormatter);

	void logError(String functionName, Map<String, String> params, Throwable error);

	<T> AudioAlert defaultFormatter();

	String getDefaultName();

}
