/*
 * Adapter contract that turns concrete core implementations into the API types the SDK exposes.
 * Each method takes one implementation class, such as the InitAwait or Awaiting wrappers, and
 * yields the matching public or internal interface: TmInternalApi, CmtCore, SessionManager,
 * SessionActivator, AppInfoManager, AuthenticationManager, AuthUserProfileManager or
 * CmtIdProvider.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.api.CmtCore;
import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager;
import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;
import com.talvario.mobilesdk.core.tminternal.TmInternalApi;
import com.talvario.mobilesdk.core.tminternal.profile.AuthUserProfileManager;
import com.talvario.mobilesdk.core.tminternal.session.SessionActivator;
import com.talvario.mobilesdk.internalcoreapi.tminternal.idprovider.CmtIdProvider;

public interface CoreApiFactory {

    TmInternalApi createTmInternalApi(TmInternalApiImpl source);

    CmtCore createCmtCore(CmtCoreImpl source);

    SessionManager createSessionSource(InitAwaitSessionManager source);

    SessionActivator createSessionActivator( InitAwaitSessionActivator source);

    /**
     * The AppInfoManager binding is taken from a TemperatureHandler instance.
     */
    AppInfoManager createAppInfoManager(TemperatureHandler source);

    AuthenticationManager createAuthenticationManager(InitAwaitAuthenticationManager source);

    AuthUserProfileManager createAuthUserProfileManager(AwaitingAuthUserProfileManager source);

    CmtIdProvider createCmtIdProvider(InitAwaitCmtIdProvider source);
}
