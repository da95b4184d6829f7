/*
 * Entry-point contract exposing the SDK's shared OkHttp client, app-info manager and
 * authentication manager to callers.
 */
package com.talvario.mobilesdk.core.api;

import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager;
import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;

import okhttp3.OkHttpClient;

public interface CmtCore {

    OkHttpClient getOkHttpClient();

    AppInfoManager getAppInfo();

    AuthenticationManager getAuthenticationManager();
}
