/*
 * Builds and manages the email row of a registration form. inflateField adds the row to the shared
 * parent layout and connects its text box to the RegistrationHelper and an
 * EmailScrubbingTextWatcher. It also applies the inherited icon, divider and header/footer
 * settings. After that, isValid checks the trimmed text with Utils.isValidEmail and updates the
 * success icon, and fillProfile copies the trimmed text into Profile.email. Losing focus reports
 * the trimmed text to the helper. Every reading method dereferences mEmailEditText, so
 * inflateField must run before any of them.
 */
package com.talvario.drivewell.app.registrationFields;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.RegistrationField;
import com.talvario.drivewell.app.RegistrationHelper;
import com.talvario.drivewell.util.Utils;
import com.talvario.drivewell.widgets.EmailScrubbingTextWatcher;
import com.talvario.sdk.types.Profile;

public class EmailField extends RegistrationField {

    Context context;
    ImageView iv;
    RegistrationHelper registrationHelper;

    /**
     * Assigned only in inflateField and null until then.
     */
    public EditText mEmailEditText;

    public EmailField(String type, Context context, LinearLayout registrationParentLayout, LayoutInflater inflater, RegistrationHelper registrationHelper) {
        super(type, registrationParentLayout, inflater, registrationHelper);
        this.context = context;
        this.registrationHelper = registrationHelper;
    }

    public int getIconForEmptyField() {
        return  R.drawable.profile_email_empty;
    }

    public int getIconForFilledField() {
        return R.drawable.profile_email;
    }

    @Override
    public Boolean isValidCustom() {
        return null;
    }

    public void inflateField() {
        displayHeader();
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.field_email, registrationParentLayout, false);
        registrationParentLayout.addView(layout);
        this.mEmailEditText = (EditText) layout.findViewById(R.id.registerEmailEditText);
        // The helper is registered as a TextWatcher before the scrubbing watcher on the next line,
        // so it is notified of each edit first.
        mEmailEditText.addTextChangedListener(registrationHelper);
        mEmailEditText.addTextChangedListener(new EmailScrubbingTextWatcher(mEmailEditText));
        // The method reference reaches the same private handler that handleFocusChange forwards
        // to.
        mEmailEditText.setOnFocusChangeListener(this::onFocusChanged);
        if (icon != null) {
            iv = (ImageView) layout.findViewById(R.id.registerEmailImageView);
            iv.setVisibility(View.VISIBLE);
            iv.setImageDrawable(icon);
        }
        // The row starts with no validation icon; isValid later shows success or failure.
        hideValidationIcon();
        lineAbove = layout.findViewById(R.id.registerEmailLine);
        // lineAbove is always looked up, but it is shown and given a start margin only when
        // showLineAbove is set. lineBelow is looked up only when it will be shown.
        if (showLineAbove){
            lineAbove.setVisibility(View.VISIBLE);
            setLineAboveStartMargin(lineAbove, R.dimen.regEmailStartMargin);
        }
        if (showLineBelow){
            lineBelow = layout.findViewById(R.id.registerTokenBelowLine);
            lineBelow.setVisibility(View.VISIBLE);
        }

        displayFooter();
    }

    /**
     * Public static bridge that lets code outside the class reach the private onFocusChanged.
     */
    public static void handleFocusChange(EmailField emailField, View view, boolean b) {emailField.onFocusChanged(view, b);}

    private void onFocusChanged(View view, boolean b) {
        if (!b){
            // Runs only when focus is lost (b false); gaining focus is ignored.
            registrationHelper.notifyFieldsOnFocusChanged(this, mEmailEditText.getText().toString().trim());
        }
    }

    @Override
    public boolean isValid() {
        String email = mEmailEditText.getText().toString().trim();
        // A failing check turns the success icon off before returning, so every call also updates
        // the display.
        if (!Utils.isValidEmail(email)) {
            toggleSuccessIcon(false);
            return false;
        }

        toggleSuccessIcon(true);
        return true;
    }

    public boolean isEmpty(){
        String email = mEmailEditText.getText().toString().trim();
        // matches("") is true only for the empty string, so after trimming, a box holding only
        // spaces counts as empty.
        return email.matches("");
    }

    @Override
    public boolean didFillProfile(Profile profile) {
        return registrationFragment.didFillProfileEmail(profile, mEmailEditText.getText().toString().trim());
    }

    public void fillProfile(Profile profile) {
        profile.email = mEmailEditText.getText().toString().trim();
    }

    public EditText getEditText(){
        return mEmailEditText;
    }

    @Override
    public void processFocusAutofill(RegistrationField field, String other_val) {

    }

}
