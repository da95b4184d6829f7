/*
 * Sends a single impact alert, from either the phone or a tag, to the app server in one attempt,
 * and parses the reply into an org.json JSONObject that handleResult does not read.
 */
package com.talvario.sdk;


import com.talvario.sdk.internal.types.ImpactAlert;
import com.talvario.sdk.internal.types.ImpactAlertPhone;
import com.talvario.sdk.internal.types.ImpactAlertTag;
import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.types.NetworkException;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

class AppServerImpactAlertTask extends AppServerTask<ImpactAlert,JSONObject> {
	public AppServerImpactAlertTask(CoreEnv env, ImpactAlertPhone impactAlert) {
		// Each constructor passes its payload's concrete type token, so the superclass serializes
		// the fields of the phone or tag variant.
		super(env, impactAlert, new TypeToken<ImpactAlertPhone>() {}.getType(), JSONObject.class,  "AppServerImpactAlertTask");
	}

	public AppServerImpactAlertTask(CoreEnv env, ImpactAlertTag impactAlert) {
		super(env, impactAlert, new TypeToken<ImpactAlertTag>() {}.getType(), new TypeToken<JSONObject>() {}.getType(),  "AppServerImpactAlertTask");
	}

	@Override
	public void handleNetworkError(NetworkException e) {
		CLog.v("AppServerImpactAlertTask","handleNetworkError");
	}

    @Override
	public int getRequestAttempts() {
		// Returns 1, so a failed alert is not retried.
		return 1; //1 try only
	}

	@Override
	public JSONObject deserializeResponse(String responseStr) {
		// Rewraps JSONException as Gson's JsonParseException, the kind of parse error Gson-based
		// parsing produces.
		try {
			return new JSONObject(responseStr);
		}
		catch (JSONException e) {
            throw new JsonParseException(e);
		}
	}

	@Override
	public NetworkResultStatus handleResult(JSONObject result) {
		CLog.v("AppServerImpactAlertTask","handleResult");

		return NetworkResultStatus.SUCCESS;
	}

	@Override
	public String getPath() {
		return "/mobile/v3/impact_alert";
	}

	@Override
	public String getTag() {
		return AppServerImpactAlertTask.class.getSimpleName();
	}

	@Override
	public String postProcessJson(String json, ImpactAlert payload) {
		InternalConfiguration internalConfiguration = SdkComponentImpl.getInstance().getInternalConfiguration();
		if(payload.ticks != null && internalConfiguration.isImpactAlertReportTicksMode()){
			final int lastParenthesPos = json.lastIndexOf('}');
			return new StringBuilder()
				.append(json.substring(0, lastParenthesPos)).append(", \"ticks\": ").append(payload.ticks).append(" }").toString();
		}
		return json;
	}

}
