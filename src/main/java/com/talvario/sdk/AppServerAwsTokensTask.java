/*
 * Requests AWS tokens from the app server with no request body and stores the parsed AwsTokens
 * through AwsTokens.set. A network failure is only logged, together with the HTTP code.
 */
package com.talvario.sdk;

import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.types.AwsTokens;
import com.talvario.sdk.types.NetworkException;
import com.google.gson.reflect.TypeToken;

public class AppServerAwsTokensTask extends
		AppServerTask<Void, AwsTokens> {

	public AppServerAwsTokensTask(CoreEnv env) {
		super(env, null, null, new TypeToken<AwsTokens>() {}.getType(), "AppServerAwsTokensTask");
	}

	@Override
	public void handleNetworkError(NetworkException e) {
		CLog.i("AppServerAwsTokensTask","failed to refresh AWS tokens code="+httpCode);
	}

	@Override
	public NetworkResultStatus handleResult(AwsTokens result) {
		try {
			AwsTokens tok = result;
			AwsTokens.set(tok);
			CLog.v("AppServerAwsTokensTask","refreshed AWS tokens OK expiration="+tok.expiration);
			return NetworkResultStatus.SUCCESS;
		}
		catch (Exception e) {
			CLog.e("AppServerAwsTokensTask","Json exception refreshing tokens",e);
			return NetworkResultStatus.LOCAL_FAILURE;
		}
	}

	@Override
	public String getPath() {
		return "/mobile/v3/get_aws_tokens";
	}

	@Override
	public String getTag() {
		return AppServerAwsTokensTask.class.getSimpleName();
	}
}
