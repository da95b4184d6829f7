package com.talvario.sdk;

import android.content.Context;

import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.types.NetworkException;
import com.talvario.sdk.types.TagSummary;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Fetches the tags the server knows for the user; the request has no body. The sync only needs
 * to know that the call went through, so the list is logged and not stored.
 */
class AppServerGetTagsTask extends AppServerTask<Void, List<TagSummary>> {

	public AppServerGetTagsTask(Context context) {
		super(context, null, null, new TypeToken<List<TagSummary>>() {}.getType(), "AppServerGetTagsTask");
	}

	@Override
	public void handleNetworkError(NetworkException e) {
		CLog.v("AppServerGetTagsTask", "handleNetworkError code=" + getCode());
	}

	@Override
	public NetworkResultStatus handleResult(List<TagSummary> result) {
		CLog.v("AppServerGetTagsTask", "handleResult tags=" + (result == null ? 0 : result.size()));
		return NetworkResultStatus.SUCCESS;
	}

	@Override
	public String getPath() {
		return "/mobile/v3/get_tags";
	}

	@Override
	public String getTag() {
		return AppServerGetTagsTask.class.getSimpleName();
	}
}
