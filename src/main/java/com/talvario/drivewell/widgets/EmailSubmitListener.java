package com.talvario.drivewell.widgets;

import android.view.View;
import android.widget.EditText;


import com.talvario.drivewell.R;
import com.talvario.drivewell.util.DataCache;
import com.talvario.drivewell.util.Utils;
import com.talvario.sdk.UserManager;

/**
 * Validates the entered email and saves it to the user profile through UserManager.
 */
class EmailSubmitListener implements View.OnClickListener {

    final EditText emailView;
    final DwWebViewClient client;

    public EmailSubmitListener(DwWebViewClient client, EditText emailView) {
        this.client = client;
        this.emailView = emailView;
    }

    @Override
    public void onClick(View v) {
        // The button enters its loading state before validation. The invalid-email path clears it
        // before returning.
        client.emailButton.setLoading(true);
        String newEmail = emailView.getText().toString().trim();
        if( !Utils.isValidEmail( newEmail ) ) {
            emailView.setError( client.mApp.getString(R.string.dash_email_dialog_invalid ) );
            client.emailButton.setLoading(false);
            return;
        }

        // The update is sent from inside the observer, only on the first emission of the cached
        // profile after this tap.
        final boolean[] sent = { false };
        DataCache.get().currentProfile.observe(client.mApp, profile -> {
            if (sent[0]) {
                return;
            }
            sent[0] = true;
            profile.email = newEmail;
            UserManager um = UserManager.get(client.mApp);
            um.setProfile(profile, new EmailSubmitObserver(this, emailView));
        });
    }
}
