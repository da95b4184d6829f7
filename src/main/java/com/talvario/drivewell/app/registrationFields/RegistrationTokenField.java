/*
 * Builds the registration-token row and decides where its value lands in the profile. The
 * constructor reads a client-config flag once to choose between plain token mode and a mode where
 * the same input may be an enrollment code, and reads the maximum length from resources.
 * inflateField adds the row and wires the helper as text watcher and focus target. isValid then
 * accepts trimmed input of 1 to MAX_FIELD_LENGTH characters, and fillProfile routes the trimmed
 * text to regToken or enrollmentCode. didFillProfile and isValidCustom pass the same trimmed text
 * to registrationFragment.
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
import com.talvario.drivewell.app.DwApplication;
import com.talvario.drivewell.app.RegistrationField;
import com.talvario.drivewell.app.RegistrationHelper;
import com.talvario.sdk.types.Profile;

public class RegistrationTokenField extends RegistrationField {
    protected EditText et;
    protected Context context;
    protected RegistrationHelper registrationHelper;
    protected ImageView iv;
    /**
     * Set once in the constructor, so a config change after construction does not affect an
     * existing field.
     */
    FieldType fieldType = FieldType.REGTOKEN;    // default to REGTOKEN
    /**
     * Used only by fillProfile as the cut-off between token and enrollment code, not as a
     * validation bound.
     */
    final int MIN_FIELD_LENGTH = 6;
    /**
     * Final but assigned in the constructor from an integer resource, so it is fixed for the life
     * of the field.
     */
    final int MAX_FIELD_LENGTH;

    public enum FieldType
    {
        REGTOKEN, ENROLLMENTCODE_OR_REGTOKEN
    }

    public RegistrationTokenField(String type, Context context, LinearLayout parent, LayoutInflater inflater, RegistrationHelper registrationHelper) {
        super(type, parent, inflater, registrationHelper);
        this.context = context;
        this.registrationHelper = registrationHelper;
        // The config key name is itself read from a string resource; a true flag switches the
        // field to ENROLLMENTCODE_OR_REGTOKEN.
        if(DwApplication.mClientConfigManager.getBoolean(context.getResources().getString(R.string.mobile_config_treat_regtoken_as_enrollmentcode)))
        {
            fieldType = FieldType.ENROLLMENTCODE_OR_REGTOKEN;
        }
        MAX_FIELD_LENGTH = context.getResources().getInteger(R.integer.reg_token_max_char_length);
    }
    @Override
    public EditText getEditText() { return et; }

    @Override
    public int getIconForEmptyField() {
        return R.drawable.profile_idnumber_empty;
    }

    @Override
    public int getIconForFilledField() {
        return R.drawable.profile_idnumber;
    }

    @Override
    public void inflateField() {
        displayHeader();
        // Inflated without attaching to the parent, so the row is added to it explicitly on the
        // next line.
        RelativeLayout tokenField = (RelativeLayout) inflater.inflate(R.layout.field_registration_token, registrationParentLayout, false);
        registrationParentLayout.addView(tokenField);
        et = (EditText) tokenField.findViewById(R.id.registerTokenEditText);
        et.addTextChangedListener(registrationHelper);
        et.setOnFocusChangeListener(new FocusChangeListener(this, 14));
        if(icon !=null)
        {
            iv = (ImageView) tokenField.findViewById(R.id.registerTokenImageView);
            iv.setVisibility(View.VISIBLE);
            iv.setImageDrawable(icon);
        }
        hideValidationIcon();
        // lineAbove is always assigned, but it is only shown and given a start margin when
        // showLineAbove is set.
        lineAbove = tokenField.findViewById(R.id.registerTokenAboveLine);
        if (showLineAbove){
            lineAbove.setVisibility(View.VISIBLE);
            setLineAboveStartMargin(lineAbove, R.dimen.lineAboveDefaultMargin);
        }
        if (showLineBelow){
            lineBelow = tokenField.findViewById(R.id.registerTokenBelowLine);
            lineBelow.setVisibility(View.VISIBLE);
        }
        displayFooter();
    }

    private void onFocusLost(View v, boolean hasFocus){
        if (!hasFocus){
            registrationHelper.notifyFieldsOnFocusChanged(this, et.getText().toString().trim());
        }
    }

    @Override
    public boolean isEmpty() {
        String data = et.getText().toString().trim();
        return data.matches("");
    }

    @Override
    public boolean isValid() {
        // Accepts 1 to MAX_FIELD_LENGTH trimmed characters. With a max of 20, exactly 20 chars pass
        // and 21 fail.
        if(et.getText().toString().trim().length() > 0 && et.getText().toString().trim().length() <= MAX_FIELD_LENGTH) {
            toggleSuccessIcon(true);
            return true;
        }
        toggleSuccessIcon(false);
        return false;
    }

    @Override
    public void processFocusAutofill(RegistrationField regField, String editText) {
        // not applicable
    }

    @Override
    public boolean didFillProfile(Profile prof){
        String regToken = et.getText().toString().trim();
        return registrationFragment.didFillProfileRegToken(prof, regToken);
    }

    @Override
    public void fillProfile(Profile prof) {
        // The stored value is the trimmed EditText text, as isValid, didFillProfile and isValidCustom
        // use.
        String regToken = et.getText().toString().trim();
        // In REGTOKEN mode only regToken is written and prof.enrollmentCode keeps whatever value
        // it had.
        if(fieldType == FieldType.REGTOKEN) {
            prof.regToken = regToken;
        }
        else
        {
            // longer values are treated as enrollment codes
            if( regToken.length() > MIN_FIELD_LENGTH)
            {
                // With MIN_FIELD_LENGTH 6, "ABC1234" (7 characters) lands here and regToken is
                // cleared, so in this mode exactly one of the two values is set.
                prof.enrollmentCode = regToken;
                prof.regToken = null;
            }
            else {
                // "ABC123" (exactly 6 characters) is not longer than the cut-off, so it stays a
                // token and enrollmentCode is cleared.
                prof.regToken = regToken;
                prof.enrollmentCode = null;
            }
        }
    }
    /**
     * Static entry point that forwards a focus change to the private onFocusLost of the given
     * field.
     */
    public static void handleFocusChange(RegistrationTokenField f, View v, boolean hasFocus){
        f.onFocusLost(v, hasFocus);
    }


    @Override
    public Boolean isValidCustom() {
        // Passes the trimmed text to registrationFragment; the boxed return type lets that result
        // be null.
        return registrationFragment.isCustomValidRegToken(et.getText().toString().trim());
    }
}
