/*
 * Receives the result of the profile update sent by EmailSubmitListener. It keeps the Disposable
 * from onSubscribe and disposes it in onComplete, and onNext ignores the returned profile. On an
 * error it ends the email button's loading state and puts an error message on the email field,
 * reaching both through the listener's DwWebViewClient.
 */
package com.talvario.drivewell.widgets;

import android.widget.EditText;

import com.talvario.drivewell.R;
import com.talvario.sdk.types.AppServerResponseException;
import com.talvario.sdk.types.CoreProfile;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class EmailSubmitObserver implements Observer<CoreProfile> {

    final EditText emailView;
    Disposable disposable;
    final EmailSubmitListener listener;

    public EmailSubmitObserver(EmailSubmitListener listener, EditText emailView) {
        this.listener = listener;
        this.emailView = emailView;
        disposable = null;
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(CoreProfile coreProfile) {
    }

    @Override
    public void onError(Throwable e) {
        // Every error ends the button's loading state. Server response errors with code 400 show
        // the invalid-email text; any other code and any other throwable show the failure text.
        listener.client.emailButton.setLoading(false);
        if(e instanceof AppServerResponseException){
            AppServerResponseException ae = (AppServerResponseException) e;
            if(ae.httpCode == 400){
                emailView.setError( listener.client.mApp.getActivity().getString(R.string.dash_email_dialog_invalid));
            } else {
                emailView.setError( listener.client.mApp.getActivity().getString(R.string.dash_email_dialog_failure));
            }
        } else {
            emailView.setError( listener.client.mApp.getActivity().getString(R.string.dash_email_dialog_failure));
        }
    }

    @Override
    public void onComplete() {
        // This relies on onSubscribe having stored the Disposable; the Observer contract calls
        // onSubscribe first. The field is then cleared.
        disposable.dispose();
        disposable = null;
    }
}
