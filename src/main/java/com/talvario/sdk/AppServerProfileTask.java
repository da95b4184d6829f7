/*
 * Fetches the user's core profile with no request body and, when a profile comes back, stores it
 * through the environment's UserManager; a null body still returns SUCCESS, and network errors are
 * only logged.
 */
package com.talvario.sdk;

import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.types.CoreProfile;
import com.talvario.sdk.types.NetworkException;
import com.google.gson.reflect.TypeToken;

class AppServerProfileTask extends AppServerTask<Void,CoreProfile> {
	public AppServerProfileTask(CoreEnv env) {
		super(env, null, null, new TypeToken<CoreProfile>() {}.getType(), "AppServerProfileTask");
	}

	@Override
	public void handleNetworkError(NetworkException e) {
		CLog.v("AppServerProfileTask","handleNetworkError "+e);
	}

	@Override
	public NetworkResultStatus handleResult(final CoreProfile result) {
		if (result != null) {
			env.getUserManager().set(result);
		}
		CLog.v("AppServerProfileTask", "handleResult");
		return NetworkResultStatus.SUCCESS;
	}

	@Override
	public String getPath() {
		return "/mobile/v3/get_profile";
	}

	@Override
	public String getTag() {
		return AppServerProfileTask.class.getSimpleName();
	}
}
