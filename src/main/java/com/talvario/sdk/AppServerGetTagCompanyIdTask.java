/*
 * Looks up a tag's company by MAC address. The request has no body: the MAC travels only as the
 * tag_mac_address parameter, and the reply is parsed into a TagCompanyIdResponse. Failures are
 * only logged here.
 */
package com.talvario.sdk;

import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.internal.types.TagCompanyIdResponse;
import com.talvario.sdk.types.NetworkException;
import com.google.gson.reflect.TypeToken;

/**
 * Asks the server which company a tag belongs to, by its MAC address. The caller reads the company
 * id from the response.
 */
class AppServerGetTagCompanyIdTask extends AppServerTask<Void, TagCompanyIdResponse> {

	/**
	 * Kept only so that the failure log can name the tag.
	 */
	private final String macAddress;

	public AppServerGetTagCompanyIdTask(CoreEnv env, String macAddress) {
		super(env, null, null, new TypeToken<TagCompanyIdResponse>() {}.getType(), "AppServerGetTagCompanyIdTask");
		this.macAddress = macAddress;
		// The parameter is added in the constructor, before any request is made, so every run of
		// this task carries it.
		addParameter("tag_mac_address", macAddress);
	}

	@Override
	public void handleNetworkError(NetworkException e) {
		CLog.i("AppServerGetTagCompanyIdTask", "company id request failed mac=" + macAddress + " code=" + getCode());
	}

	@Override
	public NetworkResultStatus handleResult(TagCompanyIdResponse result) {
		// A missing parsed response counts as a local failure, not a success, so callers never see
		// SUCCESS without a response.
		if (result == null) {
			return NetworkResultStatus.LOCAL_FAILURE;
		}
		return NetworkResultStatus.SUCCESS;
	}

	@Override
	public String getPath() {
		return "/mobile/v3/get_tag_company_id";
	}

	@Override
	public String getTag() {
		return AppServerGetTagCompanyIdTask.class.getSimpleName();
	}
}
