/*
 * Collects an email address in an AlertDialog whose prompt and button labels can be overridden
 * through the five-argument newInstance. The activity, texts and success callback go straight into
 * fields, not fragment arguments. onCreateDialog builds the view and buttons. onStart, which runs
 * once the dialog exists, colours the buttons and attaches an EmailDialogSaveClickListener to the
 * positive one. EmailDialogSaveObserver later reads the email field, activity and callback through
 * the static accessors, and dismisses the dialog after a successful save.
 */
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

public class EmailDialog extends DialogFragment {

    public static final String TAG = "EmailDialog";

    public static final String PREF_USERNAME_DIALOG_SHOWN = "PREF_USERNAME_DIALOG_SHOWN";

    /**
     * Host activity used for strings, colours and the model; set by newInstance or, when null,
     * taken from getActivity in onCreateDialog.
     */
    private AppModelActivity app;

    private TextView mEmailPrompt;
    private EditText mEmailView;

    private String mEmailPromptText;
    private String mPositiveButtonText;
    private String mNegativeButtonText;
    /**
     * Receives the profile after a successful save; may be null, in which case the observer skips
     * it.
     */
    private RX.Consumer<Profile> onSuccess;

    public EmailDialog() {
    }

    /**
     * Static accessors let EmailDialogSaveObserver reach this dialog's private state from outside the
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
     * Short factory: prompt, labels and onSuccess stay null, so the layout's prompt and the submit
     * and skip labels are used and no callback runs.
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
        // A custom prompt is applied only when one was given; otherwise the layout's own text
        // stays.
        if (mEmailPromptText != null) {
            mEmailPrompt.setText(mEmailPromptText);
        }
        // When the fragment was built through the empty constructor, as the framework does on
        // recreation, app is null and is taken from the host activity, which must be an
        // AppModelActivity or the cast throws.
        if (app == null) {
            app = (AppModelActivity) getActivity();
        }
        app.getModel().getAccountManager().loadProfile();


        builder.setView(presetView);
        if (mPositiveButtonText != null) {
            // The listener stays null because onStart sets the button's click handling directly,
            // which replaces the automatic dismiss, so the dialog stays open while a save is
            // pending or has failed.
            builder.setPositiveButton(mPositiveButtonText, null);
        } else {
            builder.setPositiveButton(R.string.submit, null);
        }

        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // cancel rather than dismiss, so any cancel listener on the dialog also runs
                // before it closes.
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
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        CLog.v(TAG, "onResume");
        // Paired with the unregister in onPause, so the fragment is on the bus only while resumed.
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
        // app is non-null here because onCreateDialog, which runs before onStart, fills it in.
        positive.setTextColor(ContextCompat.getColor(app, R.color.main_color));
        negative.setTextColor(ContextCompat.getColor(app, R.color.main_color));
        // Handle positive button click events
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new EmailDialogSaveClickListener(this));
    }

    /**
     * Full factory; a null prompt or label falls back to the layout text or the submit and skip
     * strings, and a null onSuccess is simply not called.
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
