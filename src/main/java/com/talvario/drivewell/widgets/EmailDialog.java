package com.talvario.drivewell.widgets;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.AppModelActivity;
import com.talvario.drivewell.util.RX;
import com.talvario.sdk.CLog;
import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.Profile;

import androidx.core.content.ContextCompat;

import androidx.appcompat.app.AlertDialog;

import com.talvario.drivewell.util.DataCache;
import com.talvario.drivewell.util.Utils;
import com.talvario.sdk.UserManager;
import com.talvario.sdk.types.AppServerResponseException;
import com.talvario.sdk.types.CoreProfile;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Dialog that asks for an email address. The positive button's click handler is attached in
 * onStart, not here, so the button does not rely on the builder's listener.
 */
public class EmailDialog extends DialogFragment {

    public static final String TAG = "EmailDialog";

    public static final String PREF_USERNAME_DIALOG_SHOWN = "PREF_USERNAME_DIALOG_SHOWN";

    private AppModelActivity app;

    private TextView mEmailPrompt;
    private EditText mEmailView;

    private String mEmailPromptText;
    private String mPositiveButtonText;
    private String mNegativeButtonText;
    private RX.Consumer<Profile> onSuccess;

    public EmailDialog() {
    }

    /**
     * Static accessors let EmailDialog$2$1 reach this dialog's private state from outside the
     * class.
     */
    public static AppModelActivity getApp(EmailDialog dialog) {
        return dialog.app;
    }

    public static EditText getEmailView(EmailDialog dialog) {
        return dialog.mEmailView;
    }

    public static RX.Consumer getOnSuccess(EmailDialog dialog) {
        return dialog.onSuccess;
    }

    /**
     * Sets only the activity. Prompt and button labels fall back to the layout text and the submit
     * and skip strings.
     */
    public static EmailDialog newInstance(AppModelActivity app) {
        EmailDialog f = new EmailDialog();
        f.app = app;
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View presetView = inflater.inflate(R.layout.dialog_email, null);
        mEmailPrompt = (TextView) presetView.findViewById(R.id.email_prompt);
        mEmailView = (EditText) presetView.findViewById(R.id.new_email_view);
        // A null prompt keeps the text set in R.layout.dialog_email.
        if (mEmailPromptText != null) {
            mEmailPrompt.setText(mEmailPromptText);
        }
        app.getModel().getAccountManager().loadProfile();


        builder.setView(presetView);
        if (mPositiveButtonText != null) {
            // The listener is left null on purpose. onStart replaces the button's click handler,
            // and that path dismisses the dialog only on success.
            builder.setPositiveButton(mPositiveButtonText, null);
        } else {
            builder.setPositiveButton(R.string.submit, null);
        }

        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        };

        // A custom negative label replaces the skip text. Either branch ends in the same cancel
        // listener.
        if (mNegativeButtonText != null) {
            builder.setNegativeButton(mNegativeButtonText, onClickListener);
        } else {
            builder.setNegativeButton(R.string.skip, onClickListener);
        }

        return builder.create();
    }

    @Override
    public void onPause() {
        super.onPause();
        CLog.v(TAG, "onPause");
        // Unregistering in onPause, to match registering in onResume, means bus events arrive only
        // while the fragment is resumed.
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        CLog.v(TAG, "onResume");
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The cast relies on builder.create() returning an AlertDialog. The buttons are looked up
        // here because the dialog exists by onStart.
        AlertDialog dialog = (AlertDialog) getDialog();
        TextView positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        TextView negative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        positive.setTextColor(ContextCompat.getColor(app, R.color.main_color));
        negative.setTextColor(ContextCompat.getColor(app, R.color.main_color));
        // Handle positive button click events
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> submitEmail());
    }

    /**
     * Validates the typed address and saves it in the current profile. The dialog stays open on an
     * invalid address or a failed save (the field shows why); on success a short toast is shown,
     * onSuccess gets the submitted profile and the dialog closes.
     */
    private void submitEmail() {
        String newEmail = mEmailView.getText().toString().trim();
        if (!Utils.isValidEmail(newEmail)) {
            mEmailView.setError(app.getString(R.string.dash_email_dialog_invalid));
            return;
        }
        final Profile profile = DataCache.get().currentProfile.getValue();
        if (profile == null) {
            mEmailView.setError(app.getString(R.string.dash_email_dialog_failure));
            return;
        }
        profile.email = newEmail;
        UserManager.get(app).setProfile(profile, new Observer<CoreProfile>() {
            Disposable disposable;

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(CoreProfile coreProfile) {
                android.widget.Toast.makeText(app, R.string.dash_email_dialog_success, android.widget.Toast.LENGTH_SHORT).show();
                if (onSuccess != null) {
                    onSuccess.accept(profile);
                }
                dismiss();
            }

            @Override
            public void onError(Throwable error) {
                // Only server answers change the field: 400 is an invalid address, any other code
                // a failed save. Other errors leave the dialog as it is.
                if (error instanceof AppServerResponseException) {
                    CLog.e(TAG, "SetProfileError " + error);
                    int message = ((AppServerResponseException) error).httpCode == 400
                            ? R.string.dash_email_dialog_invalid : R.string.dash_email_dialog_failure;
                    mEmailView.setError(app.getString(message));
                }
            }

            @Override
            public void onComplete() {
                if (disposable != null) {
                    disposable.dispose();
                    disposable = null;
                }
            }
        });
    }

    /**
     * Any null label keeps its default. onSuccess receives the submitted Profile once the save
     * call succeeds.
     */
    public static EmailDialog newInstance(AppModelActivity app, String prompt,
            String positiveButton, String negativeButton, RX.Consumer<Profile> onSuccess) {
        EmailDialog f = new EmailDialog();
        f.app = app;
        f.mEmailPromptText = prompt;
        f.mPositiveButtonText = positiveButton;
        f.mNegativeButtonText = negativeButton;
        f.onSuccess = onSuccess;
        return f;
    }


}
