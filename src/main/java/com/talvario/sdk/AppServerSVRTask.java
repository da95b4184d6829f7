/*
 * Posts one SvrAlert as the request body, serialized through its TypeToken. The task is built from
 * a Context rather than a CoreEnv, and no response type is given. Errors and successes are only
 * logged.
 */
package com.talvario.sdk;

import android.content.Context;

import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.internal.types.SvrAlert;
import com.talvario.sdk.types.NetworkException;
import com.google.gson.reflect.TypeToken;

/**
 * Posts one SVR alert (a tag's beacon seen, with time, MAC, location and beacon type).
 */
class AppServerSVRTask extends AppServerTask<SvrAlert, Void> {

	public AppServerSVRTask(Context context, SvrAlert alert) {
		super(context, alert, new TypeToken<SvrAlert>() {}.getType(), null, "AppServerSVRTask");
	}

	@Override
	public void handleNetworkError(NetworkException e) {
		CLog.i("AppServerSVRTask", "svr alert failed code=" + getCode());
	}

	@Override
	public NetworkResultStatus handleResult(Void result) {
		// Without a parsed reply there is nothing to validate, so this always reports success.
		CLog.v("AppServerSVRTask", "svr alert OK");
		return NetworkResultStatus.SUCCESS;
	}

	@Override
	public String getPath() {
		return "/mobile/v3/svr_alert";
	}

	@Override
	public String getTag() {
		return AppServerSVRTask.class.getSimpleName();
	}
}
