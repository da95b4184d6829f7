/*
 * Adapts an RxJava Consumer for LoginRequestPinFragment so that a loaded text reaches either the
 * license agreement handler or the privacy policy handler.
 */
package com.talvario.drivewell.app;

/** Passes a loaded text to the LoginRequestPinFragment handler selected by {@code action}. */
public final class LoginRequestPinConsumer implements io.reactivex.functions.Consumer {
    public final int action;
    public final LoginRequestPinFragment fragment;

    public LoginRequestPinConsumer(LoginRequestPinFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object value) {
        // Both branches cast the item to String, so an item of another type throws
        // ClassCastException inside accept.
        switch (action) {
            case 0:
                LoginRequestPinFragment.onLicenseAgreementLoaded(fragment, (String) value);
                break;
            default:
                LoginRequestPinFragment.onPrivacyPolicyLoaded(fragment, (String) value);
                break;
        }
    }
}
