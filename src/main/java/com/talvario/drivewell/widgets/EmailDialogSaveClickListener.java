package com.talvario.drivewell.widgets;

import android.view.View;
import android.widget.EditText;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.AppModelActivity;
import com.talvario.drivewell.util.DataCache;
import com.talvario.drivewell.util.Utils;
import com.talvario.sdk.UserManager;
import com.talvario.sdk.types.Profile;

/**
 * The positive button's click handler of EmailDialog. It checks the typed address and saves it in
 * the current profile; EmailDialogSaveObserver hears of the save. The dialog stays open on an invalid
 * address or a missing profile, and the field shows why.
 */
class EmailDialogSaveClickListener implements View.OnClickListener {

    final EmailDialog this$0;

    EmailDialogSaveClickListener(EmailDialog this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        EditText view = EmailDialog.getEmailView(this.this$0);
        AppModelActivity app = EmailDialog.getApp(this.this$0);
        String newEmail = view.getText().toString().trim();
        if (!Utils.isValidEmail(newEmail)) {
            view.setError(app.getString(R.string.dash_email_dialog_invalid));
            return;
        }
        Profile profile = DataCache.get().currentProfile.getValue();
        if (profile == null) {
            view.setError(app.getString(R.string.dash_email_dialog_failure));
            return;
        }
        profile.email = newEmail;
        UserManager.get(app).setProfile(profile, new EmailDialogSaveObserver(this, profile));
    }
}
