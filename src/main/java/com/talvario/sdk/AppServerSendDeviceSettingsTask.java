/*
 * Posts a DeviceSettingsRequest as the body and parses no reply. The same literal,
 * "AppServerSendDeviceSettings", serves as the task name passed to the base class, the log tag and
 * the getTag() value, instead of the class's simple name used by the other tasks.
 */
package com.talvario.sdk;

import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.types.DeviceSettingsRequest;
import com.talvario.sdk.types.NetworkException;
import com.google.gson.reflect.TypeToken;

/**
 * Posts the device settings (push token and the pending device events) to the server. The answer
 * carries nothing the caller uses.
 */
class AppServerSendDeviceSettingsTask extends AppServerTask<DeviceSettingsRequest, Void> {

	public AppServerSendDeviceSettingsTask(CoreEnv env, DeviceSettingsRequest request) {
		super(env, request, new TypeToken<DeviceSettingsRequest>() {}.getType(), null, "AppServerSendDeviceSettings");
	}

	@Override
	public void handleNetworkError(NetworkException e) {
		CLog.i("AppServerSendDeviceSettings", "update_device_settings failed code=" + getCode());
	}

	@Override
	public NetworkResultStatus handleResult(Void result) {
		CLog.v("AppServerSendDeviceSettings", "update_device_settings OK");
		return NetworkResultStatus.SUCCESS;
	}

	@Override
	public String getPath() {
		return "/mobile/v3/update_device_settings";
	}

	@Override
	public String getTag() {
		// The shorter name is kept so that getTag() matches the log tag and the name given to the
		// base class.
		return "AppServerSendDeviceSettings";
	}
}
