/*
 * Two-step rating prompt. The first dialog asks whether the user enjoys the app: yes opens a
 * second dialog offering to rate in the store, and no opens the contact-by-email screen tagged as
 * rating feedback. Choosing to rate records the current time under both the badge and the
 * promotion preference keys before launching the store link. Button colours are set after each
 * dialog exists, because AlertDialog creates its buttons only when it is shown.
 */
package com.talvario.drivewell.widgets;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.ContactUsByEmailFragment;
import com.talvario.drivewell.app.DwApp;
import com.talvario.drivewell.types.FeedbackSource;

import java.util.Calendar;

/**
 * Increase app rating dialog asks user if they like/don't like the app. Shows to user when they get badge or star promotion
 */
public class RatingDialog extends DialogFragment {
    public static final String TAG = "RatingDialog";
    /**
     * Set by newInstance, or taken from the host activity when recreated; every callback below uses it.
     */
    private DwApp app;

    /**
     * The activity is kept only in a field, not in the fragment arguments, so it does not survive
     * recreation.
     */
    public static RatingDialog newInstance(DwApp app) {
        RatingDialog dialog = new RatingDialog();
        dialog.app = app;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (app == null) {
            app = (DwApp) getActivity();
        }
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(app);
        builder.setMessage(R.string.rate_enjoy_dialog);
        // The second dialog is built directly as an AlertDialog, so it is not managed by this
        // fragment and will not be restored after recreation.
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                showRateDialog();
            }
        });
        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Replaces the rating flow with the feedback screen, passing RATING as the source
                // of the feedback.
                app.showFragment("ContactUsByEmailFragment", ContactUsByEmailFragment.newInstance(FeedbackSource.RATING));
            }
        });

        return builder.create();
    }

    /**
     * The buttons are looked up here, not in onCreateDialog, because they exist only once the
     * dialog has been shown.
     */
    @Override
    public void onStart() {
        super.onStart();

        //override the beginning/end colors of buttons to respect specified theme color
        androidx.appcompat.app.AlertDialog alertDialog = (androidx.appcompat.app.AlertDialog) getDialog();
        TextView positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        TextView negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);

        positiveButton.setTextColor(androidx.core.content.ContextCompat.getColor(app, R.color.main_color));
        negativeButton.setTextColor(androidx.core.content.ContextCompat.getColor(app, R.color.main_color));
    }

    public void showRateDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(app);
        builder.setMessage(R.string.rate_dialog);
        builder.setPositiveButton(R.string.rate, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                //update prefs that in app rating was shown for badge or promotion
                SharedPreferences.Editor editor = app.getSharedPreferences().edit();
                editor.putLong("PREF_IN_APP_RATING_SHOWN_FROM_BADGE_DATE", Calendar.getInstance().getTimeInMillis());
                editor.putLong("PREF_IN_APP_RATING_SHOWN_FROM_PROMO_DATE", Calendar.getInstance().getTimeInMillis());
                editor.apply();

                // The market scheme is handled by a store app if one is installed; the preferences
                // are saved before the launch is attempted.
                String playStoreUrl = "market://details?id=" + app.getPackageName();
                //Start an activity to view app on Play store.
                Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(playStoreUrl));
                try {
                    app.startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // No application can open the store link on this device.
                }
            }
        });
        // Remind me later records nothing, so the preference timestamps stay unchanged.
        builder.setNegativeButton(R.string.remind_me_later, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        androidx.appcompat.app.AlertDialog noticeDialog = builder.create();
        noticeDialog.show();
        // getButton returns the buttons only after show, which is why the colours are applied
        // after it.
        noticeDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(androidx.core.content.ContextCompat.getColor(app, R.color.main_color));
        noticeDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(androidx.core.content.ContextCompat.getColor(app, R.color.main_color));
    }
}
