/*
 * Builds the phone-number row of a registration form and reports its state. inflateField adds the
 * row to the shared parent layout and wires the text and focus listeners; the other methods then
 * read the trimmed EditText text. isValid checks it against a configured minimum length,
 * fillProfile writes it into the Profile, and didFillProfile and isValidCustom pass it to
 * registrationFragment. Losing focus sends the current text to the RegistrationHelper.
 * inflateField must run before any method that reads et, because et is only assigned there.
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
import com.talvario.drivewell.util.SMSUtils;
import com.talvario.sdk.types.Profile;

public class PhoneNumberField extends RegistrationField {
    protected EditText et;
    RegistrationHelper registrationHelper;
    Context context;
    ImageView iv;
    public PhoneNumberField(String type, Context context, LinearLayout parent, LayoutInflater inflater, RegistrationHelper registrationHelper) {
        super(type, parent, inflater, registrationHelper);
        this.context = context;
        // Keeps its own reference to the helper that is also handed to the superclass;
        // inflateField and onFocusLost use this one.
        this.registrationHelper = registrationHelper;
    }
    @Override
    public EditText getEditText() { return et; }

    @Override
    public int getIconForEmptyField() {
        return R.drawable.profile_mobile_empty;
    }

    @Override
    public int getIconForFilledField() {
        return R.drawable.profile_mobile;
    }

    @Override
    public void inflateField() {
        displayHeader();
        // Inflating with attachToRoot false uses the parent only for layout parameters, so the row
        // must be added explicitly on the next line.
        RelativeLayout phoneNumberField = (RelativeLayout) inflater.inflate(R.layout.field_phone, registrationParentLayout, false);
        registrationParentLayout.addView(phoneNumberField);
        et = (EditText) phoneNumberField.findViewById(R.id.registerPhoneEditText);
        // The helper is registered as a TextWatcher, so every edit to the number reaches it.
        et.addTextChangedListener(registrationHelper);
        et.setOnFocusChangeListener(new FocusChangeListener(this, 12));
        if(icon !=null)
        {
            iv = (ImageView) phoneNumberField.findViewById(R.id.registerPhoneImageView);
            iv.setVisibility(View.VISIBLE);
            iv.setImageDrawable(icon);
        }
        hideValidationIcon();
        lineAbove = phoneNumberField.findViewById(R.id.registerPhoneLine);
        if (showLineAbove){
            lineAbove.setVisibility(View.VISIBLE);
            // set margin to left line to match text field entry
            setLineAboveStartMargin(lineAbove, R.dimen.regPhoneNumberStartMargin);
        }
        if (showLineBelow){
            // lineBelow is only looked up when showLineBelow is set, while lineAbove is always
            // assigned.
            lineBelow = phoneNumberField.findViewById(R.id.registerTokenBelowLine);
            lineBelow.setVisibility(View.VISIBLE);
        }
        displayFooter();

    }

    private void onFocusLost(View v, boolean hasFocus){
        // Only a loss of focus is reported, and the text is trimmed first; gaining focus does
        // nothing.
        if (!hasFocus){
            registrationHelper.notifyFieldsOnFocusChanged(this, et.getText().toString().trim());
        }
    }

    @Override
    public boolean isEmpty() {
        String data = et.getText().toString().trim();
        // Because the text is trimmed first, input made only of spaces counts as empty.
        return data.matches("");
    }

    @Override
    public boolean isValid() {
        String data = et.getText().toString().trim();
        // Length is counted after trimming, so with a minimum of 10 the input " 555 12345 " (9
        // characters once trimmed) fails and toggles the failure state of the icon.
        if (data.length()<context.getResources().getInteger(R.integer.mobileMinLength)) {
            toggleSuccessIcon(false);
            return false;
        }
        else {
            toggleSuccessIcon(true);
            return true;
        }
    }

    @Override
    public void processFocusAutofill(RegistrationField regField, String editText) {
        // not applicable
    }

    @Override
    public boolean didFillProfile(Profile prof){
        return registrationFragment.didFillProfilePhoneNumber(prof, et.getText().toString().trim());
    }

    @Override
    public void fillProfile(Profile prof) {
        // The resource flag decides whether the trimmed input goes through US/Canadian formatting
        // or is stored as it is.
        if(context.getResources().getBoolean(R.bool.normalizePhoneNumberForRegistration))
        {
            prof.mobile = SMSUtils.formatInputToUSCanadianNumber(et.getText().toString().trim());
        }
        else {
            prof.mobile = et.getText().toString().trim();
        }
    }
    /**
     * Static entry point that forwards a focus change to the private onFocusLost of the given
     * field.
     */
    public static void handleFocusChange(PhoneNumberField f, View v, boolean hasFocus){
        f.onFocusLost(v, hasFocus);
    }
    @Override
    public Boolean isValidCustom() {
        // The boxed Boolean return type lets this method pass on whatever registrationFragment
        // returns for the trimmed text, including null.
        return registrationFragment.isCustomValidPhoneNumber(et.getText().toString().trim());
    }
}
