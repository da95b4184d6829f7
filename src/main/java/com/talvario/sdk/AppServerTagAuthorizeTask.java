/*
 * Asks the app server to authorize the tag described by a TagAuthorizationRequest. The parsed
 * response is not read: success only logs the request's tag MAC address, and a network error logs
 * that address together with the HTTP code.
 */
package com.talvario.sdk;

import android.content.Context;


import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.internal.types.TagAuthorizationRequest;
import com.talvario.sdk.internal.types.TagAuthorizationResponse;
import com.talvario.sdk.types.NetworkException;
import com.google.gson.reflect.TypeToken;

class AppServerTagAuthorizeTask extends AppServerTask<TagAuthorizationRequest, TagAuthorizationResponse> {
	public AppServerTagAuthorizeTask(Context context, TagAuthorizationRequest tag) {
		// This constructor and getTag both use "AppServerTagAuthorizationTask", which differs from
		// the class's simple name, so the log lines carry that string.
		super(context, tag, new TypeToken<TagAuthorizationRequest>() {}.getType(), new TypeToken<TagAuthorizationResponse>() {}.getType(), "AppServerTagAuthorizationTask");
	}

	@Override
	public void handleNetworkError(NetworkException e) {
		CLog.i("AppServerTagAuthorizationTask","handleResult response NOT OK request="+getRequest().tagMacAddress+" code="+httpCode);
	}

	@Override
	public NetworkResultStatus handleResult(final TagAuthorizationResponse result) {
		CLog.i("AppServerTagAuthorizationTask", new StringBuilder("handleResult response OK request=").append(getRequest().tagMacAddress).toString());
		return NetworkResultStatus.SUCCESS;
	}

	@Override
	public String getPath() {
		return "/mobile/v3/authorize_tag";
	}

	@Override
	public String getTag() {
		return "AppServerTagAuthorizationTask";
	}
	
}
