/*
 * Sends a TagConnectionRequest and parses the reply into a TagConnectionResponse. Both the body
 * and the response are typed with TypeTokens. The task only classifies the result: storing the
 * response is left to whoever runs it.
 */
package com.talvario.sdk;

import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.internal.types.TagConnectionRequest;
import com.talvario.sdk.internal.types.TagConnectionResponse;
import com.talvario.sdk.types.NetworkException;
import com.google.gson.reflect.TypeToken;

/**
 * Registers a tag connection with the server; the answer holds the instructions and the missing
 * log chunks for the tag, which the caller stores.
 */
class AppServerTagConnectionTask extends AppServerTask<TagConnectionRequest, TagConnectionResponse> {

	public AppServerTagConnectionTask(CoreEnv env, TagConnectionRequest request) {
		super(env, request, new TypeToken<TagConnectionRequest>() {}.getType(), new TypeToken<TagConnectionResponse>() {}.getType(), "AppServerTagConnectionTask");
	}

	@Override
	public void handleNetworkError(NetworkException e) {
		CLog.i("AppServerTagConnectionTask", "tag connection failed code=" + getCode());
	}

	@Override
	public NetworkResultStatus handleResult(TagConnectionResponse result) {
		// A null parsed response becomes LOCAL_FAILURE, so SUCCESS guarantees the caller a
		// non-null response to read.
		if (result == null) {
			return NetworkResultStatus.LOCAL_FAILURE;
		}
		return NetworkResultStatus.SUCCESS;
	}

	@Override
	public String getPath() {
		return "/mobile/v3/tag_connection";
	}

	@Override
	public String getTag() {
		return AppServerTagConnectionTask.class.getSimpleName();
	}
}
