/*
 * Builds the activation code input row of the registration form and copies its trimmed text onto
 * the profile. inflateField must run before any other method here, since it creates editText, and
 * every later check and fill reads the trimmed text from it. Each edit reaches the
 * RegistrationHelper, which is registered as the TextWatcher, and losing focus hands the trimmed
 * text to the helper so other fields can react to it.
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
 * ActivationCode field implementation
 *
 */
public class ActivationCodeField extends RegistrationField {
    EditText editText;
    ImageView imageView;
    Context context;
    RegistrationHelper registrationHelper;

    public ActivationCodeField(String key, Context context, LinearLayout registrationParentLayout,
                               LayoutInflater inflater, RegistrationHelper registrationHelper) {
        super(key, registrationParentLayout, inflater, registrationHelper);
        this.context = context;
        this.registrationHelper = registrationHelper;
    }

    @Override
    public void inflateField() {
        displayHeader();
        // Inflating with attachToRoot false keeps the parent's layout params but leaves the adding
        // to the next line, which appends the row after the parent's current children.
        RelativeLayout contractInputView = (RelativeLayout)inflater.inflate(R.layout.field_activation_code, registrationParentLayout, false);
        registrationParentLayout.addView(contractInputView);
        editText = (EditText) contractInputView.findViewById(R.id.activationCodeEditText);
        editText.addTextChangedListener(registrationHelper);
        editText.setOnFocusChangeListener(this::handleFocusChanged);

        if (icon != null) {
            imageView = contractInputView.findViewById(R.id.activationCodeImageView);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(icon);
        }

        // lineAbove is looked up even when it stays hidden, so the inherited field is always set;
        // lineBelow is only looked up when it is shown.
        lineAbove = contractInputView.findViewById(R.id.activationCodeLine);
        if (showLineAbove) {
            lineAbove.setVisibility(View.VISIBLE);
            setLineAboveStartMargin(lineAbove, R.dimen.lineAboveDefaultMargin);
        }

        if (showLineBelow) {
            lineBelow = contractInputView.findViewById(R.id.registerTokenBelowLine);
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
        // Any text with at least one non-space character passes; for example, three spaces trim to
        // an empty string and fail.
        return !editText.getText().toString().trim().equals("");
    }

    @Override
    public Boolean isValidCustom() {
        // The extra rule is left to the fragment, which receives the trimmed code.
        return registrationFragment.isCustomValidActivationCode(editText.getText().toString().trim());
    }

    @Override
    public boolean isEmpty() {
        return editText.getText().toString().trim().matches("");
    }

    @Override
    public boolean didFillProfile(Profile profile) {
        return registrationFragment.didFillProfileActivationCode(profile, editText.getText().toString().trim());
    }

    @Override
    public void fillProfile(Profile profile) {
        profile.activationCode = editText.getText().toString().trim();
    }

    /**
     * Only losing focus counts: gaining focus does nothing, and blur pushes the trimmed text to
     * the helper.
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
