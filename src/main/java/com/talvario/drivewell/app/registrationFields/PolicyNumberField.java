/*
 * Builds the policy-number row of a registration form and reports its state. inflateField adds the
 * row to the parent layout and wires the helper as text watcher and focus target. isValid accepts
 * any non-blank text, fillProfile copies the trimmed text into the profile's policyNumber, and
 * didFillProfile defers to registrationFragment. A loss of focus sends the trimmed text to the
 * RegistrationHelper. Every method that reads et depends on inflateField having run first.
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

public class PolicyNumberField extends RegistrationField {
    EditText et;
    RegistrationHelper registrationHelper;
    Context context;
    ImageView iv;
    public PolicyNumberField(String type, Context context, LinearLayout parent, LayoutInflater inflater, RegistrationHelper registrationHelper) {
        super(type, parent, inflater, registrationHelper);
        this.context = context;
        this.registrationHelper = registrationHelper;
    }

    @Override
    public EditText getEditText() { return et; }

    @Override
    public void inflateField() {
        displayHeader();
        // Inflated without attaching to the parent, so the row is added to it explicitly on the
        // next line.
        RelativeLayout tokenField = (RelativeLayout) inflater.inflate(R.layout.field_policy_number, registrationParentLayout, false);
        registrationParentLayout.addView(tokenField);
        et = (EditText) tokenField.findViewById(R.id.registerPolicyNumberEditText);
        et.addTextChangedListener(registrationHelper);
        et.setOnFocusChangeListener(new FocusChangeListener(this, 13));
        if(icon !=null)
        {
            iv = (ImageView) tokenField.findViewById(R.id.registerPolicyNumberImageView);
            iv.setVisibility(View.VISIBLE);
            iv.setImageDrawable(icon);
        }
        // Hidden at first; isValid later calls toggleSuccessIcon with its result.
        hideValidationIcon();
        lineAbove = tokenField.findViewById(R.id.registerPolicyNumberLine);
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
        // Validity is only non-emptiness: "  " fails because it is blank after trimming, while
        // "A1" passes, and the icon is toggled to match.
        if (!isEmpty()) {
            toggleSuccessIcon(true);
            return true;
        } else {
            toggleSuccessIcon(false);
            return false;
        }
    }

    @Override
    public void processFocusAutofill(RegistrationField regField, String editText) {
    }

    @Override
    public boolean didFillProfile(Profile prof){
        return registrationFragment.didFillProfilePolicyNumber(prof, et.getText().toString().trim());
    }
    @Override
    public void fillProfile(Profile prof) {
        // Stored trimmed, the same text didFillProfile passes on.
        prof.policyNumber = et.getText().toString().trim();
    }
    /**
     * Static entry point that forwards a focus change to the private onFocusLost of the given
     * field.
     */
    public static void handleFocusChange(PolicyNumberField f, View v, boolean hasFocus){
        f.onFocusLost(v, hasFocus);
    }

    @Override
    public Boolean isValidCustom() {
        // The boxed Boolean return type allows null, which is what this field returns instead of a
        // custom check result.
        return null;
    }
}
