package com.talvario.sdk;

import android.content.Context;

import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.types.NetworkException;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Fetches the server's SDK configuration, a flat map of settings. The request has no body. The
 * caller (ConfigFetcher) reads the raw body and the parsed map and decides what to keep.
 */
class AppServerGetConfigTask extends AppServerTask<Void, HashMap<String, Object>> {

	public AppServerGetConfigTask(Context context) {
		super(context, null, null, new TypeToken<HashMap<String, Object>>() {}.getType(), "AppServerGetConfigTask");
	}

	@Override
	public void handleNetworkError(NetworkException e) {
		CLog.i("AppServerGetConfigTask", "get_config failed code=" + getCode());
	}

	@Override
	public NetworkResultStatus handleResult(HashMap<String, Object> result) {
		CLog.v("AppServerGetConfigTask", "handleResult entries=" + (result == null ? 0 : result.size()));
		return NetworkResultStatus.SUCCESS;
	}

	@Override
	public String getPath() {
		return "/mobile/v3/get_config";
	}

	@Override
	public String getTag() {
		return AppServerGetConfigTask.class.getSimpleName();
	}
}
