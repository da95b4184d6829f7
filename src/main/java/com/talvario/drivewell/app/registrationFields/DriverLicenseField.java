/*
 * Builds the driver license input row and copies its trimmed text into the profile's
 * driverLicense. inflateField creates editText and must run before any method that reads it. Each
 * edit reaches the RegistrationHelper as a TextWatcher, and losing focus sends it the trimmed text
 * for the other fields. Validity simply means having non-blank text.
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
import com.talvario.sdk.types.Profile;

/**
 * Driver License field implementation
 *
 */
public class DriverLicenseField extends RegistrationField {
    EditText editText;
    ImageView imageView;
    Context context;
    RegistrationHelper registrationHelper;

    public DriverLicenseField(String key, Context context, LinearLayout registrationParentLayout,
                              LayoutInflater inflater, RegistrationHelper registrationHelper) {
        super(key, registrationParentLayout, inflater, registrationHelper);
        this.context = context;
        this.registrationHelper = registrationHelper;
    }

    @Override
    public void inflateField() {
        displayHeader();
        // Inflated without attaching so the parent's layout params apply, then added as the
        // parent's last child.
        RelativeLayout driverLicenseInputView = (RelativeLayout)inflater.inflate(R.layout.field_driver_license, registrationParentLayout, false);
        registrationParentLayout.addView(driverLicenseInputView);
        editText = (EditText) driverLicenseInputView.findViewById(R.id.registerDriverLicenseEditText);
        editText.addTextChangedListener(registrationHelper);
        editText.setOnFocusChangeListener(this::handleFocusChanged);

        if (icon != null) {
            imageView = (ImageView) driverLicenseInputView.findViewById(R.id.registerDriverLicenseImageView);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(icon);
        }

        // Looked up unconditionally, unlike lineBelow, which is fetched only when shown.
        lineAbove = driverLicenseInputView.findViewById(R.id.registerDriverLicenseLine);
        if (showLineAbove) {
            lineAbove.setVisibility(View.VISIBLE);
            setLineAboveStartMargin(lineAbove, R.dimen.lineAboveDefaultMargin);
        }

        if (showLineBelow) {
            lineBelow = driverLicenseInputView.findViewById(R.id.registerTokenBelowLine);
            lineBelow.setVisibility(View.VISIBLE);
        }
        displayFooter();
    }

    @Override
    public void processFocusAutofill(RegistrationField currentField, String fieldContent) {
        //ignore
    }

    @Override
    public boolean isValid() {
        // Defined through isEmpty, so the two always disagree: any non-blank text is valid.
        return !isEmpty();
    }

    @Override
    public Boolean isValidCustom() {
        return null;
    }

    @Override
    public boolean isEmpty() {
        // matches("") is true only for the empty string, so after trimming it means blank; for
        // example, a single space counts as empty.
        return editText.getText().toString().trim().matches("");
    }

    @Override
    public boolean didFillProfile(Profile profile) {
        // The fragment decides, from the trimmed text, whether the value is already in the
        // profile.
        return registrationFragment.didFillProfileDriverLicense(profile, editText.getText().toString().trim());
    }

    @Override
    public void fillProfile(Profile profile) {
        profile.driverLicense = editText.getText().toString().trim();
    }

    /**
     * Gaining focus is ignored; blur pushes the trimmed text to the helper.
     */
    private void handleFocusChanged(View v, boolean hasFocus){
        if(!hasFocus){
            registrationHelper.notifyFieldsOnFocusChanged(this, editText.getText().toString().trim());
        }
    }

    @Override
    public EditText getEditText() {
        return editText;
    }
}
