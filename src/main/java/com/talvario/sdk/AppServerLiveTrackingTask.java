/*
 * Posts one LiveTracking value as the request body. The response type is null, so no reply is
 * parsed.
 */
package com.talvario.sdk;

import com.talvario.sdk.internal.types.LiveTracking;
import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.types.NetworkException;
import com.google.gson.reflect.TypeToken;

/**
 * Posts the phone's current live-tracking position (trip id, location, tag, in-drive flag).
 */
class AppServerLiveTrackingTask extends AppServerTask<LiveTracking, Void> {

	public AppServerLiveTrackingTask(CoreEnv env, LiveTracking liveTracking) {
		super(env, liveTracking, new TypeToken<LiveTracking>() {}.getType(), null, "AppServerLiveTrackingTask");
	}

	@Override
	public void handleNetworkError(NetworkException e) {
		CLog.i("AppServerLiveTrackingTask", "live tracking post failed code=" + getCode());
	}

	@Override
	public NetworkResultStatus handleResult(Void result) {
		// Success needs no check, since there is no parsed reply to inspect. Failures arrive
		// through handleNetworkError, which only logs the code.
		return NetworkResultStatus.SUCCESS;
	}

	@Override
	public String getPath() {
		return "/mobile/v3/live_tracking";
	}

	@Override
	public String getTag() {
		return AppServerLiveTrackingTask.class.getSimpleName();
	}
}
