/*
 * Declares the user-account operations: PIN request and authentication, preregistration and
 * registration, deauthorization, session and user-id handling, and subscription, with results sent
 * to an RxJava Observer. Several operations come in two forms: one takes a CoreProfile and returns
 * a boolean, and the other is generic and takes java.lang.Type values.
 */
package com.talvario.sdk.internal.user;

import android.annotation.SuppressLint;

import com.talvario.sdk.security.SecretsProvider;
import com.talvario.sdk.types.AuthPinRequest;
import com.talvario.sdk.types.CoreProfile;
import com.talvario.sdk.types.RequestPinRequest;

import androidx.annotation.Keep;

import java.lang.reflect.Type;

import io.reactivex.Observer;

public interface UserManagerInterface {
    <T extends CoreProfile> void authenticatePin(AuthPinRequest authPinRequest, Type responseType, Observer observer);

    boolean authenticatePin(AuthPinRequest authPinRequest, Observer observer);

    boolean deauthorize(Observer observer);

    /**
     * Unlike deauthorize, this takes no Observer and returns nothing, so callers learn nothing of
     * its outcome.
     */
    void deauthorizeLocal();

    SecretsProvider getSecretsProvider();

    long getUserID();

    boolean isAuthenticated();

    void onNotAuthorizedResponse();

    <T extends CoreProfile> void preregister(Type profileType, T profile, Type responseType, Observer observer);

    boolean preregister(CoreProfile coreProfile, Observer observer);

    void refreshSessionId(String sessionId, Observer sessionCallback);

    <T extends CoreProfile> void register(Type profileType, T profile, Type responseType, Observer observer);

    boolean register(CoreProfile coreProfile, Observer observer);

    boolean requestPin(RequestPinRequest requestPinRequest, Observer observer);

    /**
     * setSessionId and setUserID are deprecated but carry Keep; refreshSessionId is the
     * form that reports back through a callback.
     */
    @Keep
    @Deprecated
    void setSessionId(String sessionId);

    @Deprecated
    @SuppressLint({"NewApi"})
    @Keep
    void setUserID(String userKey, long userId, String sessionId);

    void subscribe(Observer observer);
}
