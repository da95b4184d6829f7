/*
 * Builds the username row and can prefill it from other registration fields. inflateField adds the
 * row and wires the helper as text watcher and focus target. processFocusAutofill receives another
 * field and its text and copies a suggestion into the username, but only while the username is
 * still empty. isValid checks a configured minimum length, fillProfile stores the trimmed text as
 * the profile username, and didFillProfile defers to registrationFragment.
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
import com.talvario.sdk.types.Profile;

public class UsernameField extends RegistrationField {
    EditText mUsernameEditText;
    RegistrationHelper registrationHelper;
    Context context;
    ImageView iv;
    public UsernameField(String type, Context context, LinearLayout parent, LayoutInflater inflater, RegistrationHelper registrationHelper) {
        super(type, parent, inflater, registrationHelper);
        this.context = context;
        this.registrationHelper = registrationHelper;
    }
    @Override
    public EditText getEditText() { return mUsernameEditText; }

    @Override
    public int getIconForEmptyField() {
        return R.drawable.profile_firstname_empty;
    }

    @Override
    public int getIconForFilledField() {
        return R.drawable.profile_firstname;
    }

    @Override
    public void inflateField() {
        displayHeader();
        // Inflated without attaching to the parent, so the row is added to it explicitly on the
        // next line.
        RelativeLayout surnameField = (RelativeLayout) inflater.inflate(R.layout.field_username, registrationParentLayout, false);
        registrationParentLayout.addView(surnameField);
        mUsernameEditText = (EditText) surnameField.findViewById(R.id.registerUsernameEditText);
        mUsernameEditText.addTextChangedListener(registrationHelper);
        mUsernameEditText.setOnFocusChangeListener(new FocusChangeListener(this, 15));
        if (icon != null) {
            iv = (ImageView) surnameField.findViewById(R.id.registerUsernameImageView);
            iv.setVisibility(View.VISIBLE);
            iv.setImageDrawable(icon);
        }
        hideValidationIcon();
        // lineAbove is always assigned, but it is only shown and given a start margin when
        // showLineAbove is set.
        lineAbove = surnameField.findViewById(R.id.registerUsernameLine);
        if (showLineAbove) {
            lineAbove.setVisibility(View.VISIBLE);
            setLineAboveStartMargin(lineAbove, R.dimen.lineAboveDefaultMargin);
        }
        if (showLineBelow) {
            lineBelow = surnameField.findViewById(R.id.registerTokenBelowLine);
            lineBelow.setVisibility(View.VISIBLE);
        }
        displayFooter();
    }

    private void onFocusLost(View v, boolean hasFocus) {
        if (!hasFocus) {
            registrationHelper.notifyFieldsOnFocusChanged(this, mUsernameEditText.getText().toString().trim());
        }
    }

    @Override
    public boolean isEmpty() {
        String data = mUsernameEditText.getText().toString().trim();
        return data.matches("");
    }

    @Override
    public boolean isValid() {
        // The trimmed length is compared with usernameMinLength: with a minimum of 4, "abc" fails
        // here and "abcd" reaches the success block below.
        if (mUsernameEditText.getText().toString().trim().length() < context.getResources().getInteger(R.integer.usernameMinLength)) {
            toggleSuccessIcon(false);
            return false;
        }
        {
            toggleSuccessIcon(true);
            return true;
        }
    }

    @Override
    public void processFocusAutofill(RegistrationField regField, String editText) {
        // The source field is recognised first by its type string "email" and, failing that, by
        // its field name "namePrimary".
        if (regField.getType().toString().equals("email")) {
            // Prefill happens only if the trimmed source text is a valid email and the username is
            // still empty, so a username the user has typed is never overwritten.
            if (Utils.isValidEmail(editText.trim())) {
                if (mUsernameEditText.getText().toString().isEmpty()) {
                    String[] email = editText.split("@");
                    // The part of the source text before the first "@" becomes the username.
                    mUsernameEditText.setText(email[0]);
                    // Moves the cursor to the end of the inserted text.
                    mUsernameEditText.setSelection(mUsernameEditText.getText().length());
                }
            }
        } else if (regField.getFieldName().toString().equals("namePrimary")) {
            if (regField.isEmpty())    // namePrimary field can also be empty
            {
                // do nothing
            }
            else if (mUsernameEditText.getText().toString().isEmpty()) {
                // A non-empty primary name is copied in trimmed, again only into an empty
                // username.
                mUsernameEditText.setText(editText.trim());
                mUsernameEditText.setSelection(mUsernameEditText.getText().length());
            }
        }
    }

    @Override
    public boolean didFillProfile(Profile prof) {
        return registrationFragment.didFillProfileUsername(prof, mUsernameEditText.getText().toString().trim());
    }

    @Override
    public void fillProfile(Profile prof) {
        // Stored trimmed, the same text that isValid measures.
        prof.username = mUsernameEditText.getText().toString().trim();
    }

    /**
     * Static entry point that forwards a focus change to the private onFocusLost of the given
     * field.
     */
    public static void handleFocusChange(UsernameField f, View v, boolean hasFocus) {
        f.onFocusLost(v, hasFocus);
    }

    @Override
    public Boolean isValidCustom() {
        // The boxed Boolean return type allows null, which is what this field returns instead of a
        // custom check result.
        return null;
    }
}
