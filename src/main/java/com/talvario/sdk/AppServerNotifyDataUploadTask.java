/*
 * Sends a fixed body, the empty JSON object "{}", typed as a plain String. No response type is
 * given, so the reply is not parsed.
 */
package com.talvario.sdk;

import android.content.Context;

import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.types.NetworkException;

/**
 * Tells the server that new trip data has been uploaded, so it starts processing it.
 */
class AppServerNotifyDataUploadTask extends AppServerTask<String, Void> {

	public AppServerNotifyDataUploadTask(Context context) {
		// Every notification has the same body.
		super(context, "{}", String.class, null, "AppServerNotifyDataUploadTask");
	}

	@Override
	public void handleNetworkError(NetworkException e) {
		CLog.i("AppServerNotifyDataUploadTask", "notify_data_upload failed code=" + getCode());
	}

	@Override
	public NetworkResultStatus handleResult(Void result) {
		// Nothing is read from the reply, so reaching this point is enough to count as success.
		return NetworkResultStatus.SUCCESS;
	}

	@Override
	public String getPath() {
		return "/mobile/v3/notify_data_upload";
	}

	@Override
	public String getTag() {
		return AppServerNotifyDataUploadTask.class.getSimpleName();
	}
}
