/*
 * Read access to user ID, session ID and secret, plus Observer registration for Long values.
 */
package com.talvario.sdk.security;

import io.reactivex.Observer;

public interface SecretsProvider {

    long getUserID();

    String getSessionId();

    String getUserSecret();

    void subscribe(Observer<Long> observer);
}
