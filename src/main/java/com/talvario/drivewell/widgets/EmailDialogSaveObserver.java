/*
 * Handles the result of saving the email and updates the dialog, reached through the click
 * listener's this$0 field and EmailDialog's static accessors. A value in onNext shows a success
 * toast, passes the profile given to the constructor, not the server's reply, to the dialog's
 * onSuccess callback when one is set, and dismisses the dialog. An error leaves the dialog open
 * with a message on the email field. onSubscribe stores the Disposable that onComplete disposes,
 * so it must run first.
 */
package com.talvario.drivewell.widgets;

import android.widget.EditText;
import android.widget.Toast;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.AppModelActivity;
import com.talvario.drivewell.util.RX;
import com.talvario.sdk.CLog;
import com.talvario.sdk.types.AppServerResponseException;
import com.talvario.sdk.types.CoreProfile;
import com.talvario.sdk.types.Profile;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class EmailDialogSaveObserver implements Observer {

    Disposable disposable;
    final Profile profile;
    final EmailDialogSaveClickListener owner;

    public EmailDialogSaveObserver(EmailDialogSaveClickListener owner, Profile profile) {
        super();
        this.disposable = null;
        this.owner = owner;
        this.profile = profile;
    }

    public void onComplete() {
        this.disposable.dispose();
        this.disposable = null;
    }

    /**
     * HTTP 400 from the server marks the field with the invalid-address text; any other code and
     * any other error type show the generic failure text.
     */
    public void onError(Throwable error) {
        EditText view = null;
        if (error instanceof AppServerResponseException) {
            AppServerResponseException err = (AppServerResponseException) error;
            CLog.e(EmailDialog.TAG, "SetProfileError " + err);
            // Status 400 is shown as an invalid address; any other code, such as 500, gets the
            // generic failure text.
            if (err.httpCode == 400) {
                view = EmailDialog.getEmailView(this.owner.this$0);
                AppModelActivity app = EmailDialog.getApp(this.owner.this$0);
                int id = R.string.dash_email_dialog_invalid;
                String s = app.getString(id);
                view.setError(s);
            } else {
                view = EmailDialog.getEmailView(this.owner.this$0);
                AppModelActivity app = EmailDialog.getApp(this.owner.this$0);
                int id = R.string.dash_email_dialog_failure;
                String message = app.getString(id);
                view.setError(message);
            }
        } else {
            view = EmailDialog.getEmailView(this.owner.this$0);
            AppModelActivity app = EmailDialog.getApp(this.owner.this$0);
            view.setError(app.getString(R.string.dash_email_dialog_failure));
        }

    }

    /**
     * The raw Observer type delivers Object; the cast throws ClassCastException for any value that
     * is not a CoreProfile.
     */
    public void onNext(Object value) {
        onNext((CoreProfile) value);
    }

    public void onNext(CoreProfile coreProfile) {
        AppModelActivity app = EmailDialog.getApp(this.owner.this$0);
        int s = R.string.dash_email_dialog_success;
        Toast t = Toast.makeText(app, s, Toast.LENGTH_SHORT);
        t.show();
        RX.Consumer onSuccess = EmailDialog.getOnSuccess(this.owner.this$0);
        Profile Observer = this.profile;
        if (onSuccess != null) {
            onSuccess.accept(Observer);
        }
        this.owner.this$0.dismiss();
    }

    public void onSubscribe(Disposable disposable) {
        this.disposable = disposable;
    }
}
