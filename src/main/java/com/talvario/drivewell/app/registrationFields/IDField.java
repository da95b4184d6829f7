/*
 * Builds and manages the ID row, whose trimmed text is stored as Profile.opaqueUserId.
 * inflateField adds the row to the shared parent layout, wires the RegistrationHelper and a
 * FocusChangeListener, and applies the inherited icon, divider and header/footer flags. Unlike
 * GroupIdField, it neither hides nor toggles a validation icon. isValid accepts any non-blank
 * text, isValidCustom gives null, and didFillProfile defers to the registration fragment. Every
 * reader uses et, which exists only after inflateField.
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

public class IDField extends RegistrationField {


    Context context;
    ImageView iv;
    RegistrationHelper registrationHelper;

    EditText et;

    public IDField(String type, Context context, LinearLayout registrationParentLayout, LayoutInflater inflater, RegistrationHelper registrationHelper) {
        super(type, registrationParentLayout, inflater, registrationHelper);
        this.context = context;
        this.registrationHelper = registrationHelper;
    }


    public void inflateField() {
        displayHeader();
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.field_id, registrationParentLayout, false);
        registrationParentLayout.addView(layout);
        this.et = layout.findViewById(R.id.registerIDEditText);
        et.addTextChangedListener(registrationHelper);
        et.setOnFocusChangeListener(new FocusChangeListener(this, 8));
        if (icon != null) {
            iv = (ImageView) layout.findViewById(R.id.registerIDImageView);
            iv.setVisibility(View.VISIBLE);
            iv.setImageDrawable(icon);
        }
        // lineAbove is always looked up but shown only with showLineAbove; lineBelow is looked up
        // only when it will be shown.
        lineAbove = layout.findViewById(R.id.registerIDLine);
        if (showLineAbove){
            lineAbove.setVisibility(View.VISIBLE);
            setLineAboveStartMargin(lineAbove, R.dimen.lineAboveDefaultMargin);
        }
        if (showLineBelow){
            lineBelow = layout.findViewById(R.id.registerTokenBelowLine);
            lineBelow.setVisibility(View.VISIBLE);
        }
        displayFooter();
    }

    @Override
    public boolean didFillProfile(Profile profile) {
        return registrationFragment.didFillProfileId(profile, et.getText().toString().trim());
    }

    public void fillProfile(Profile profile) {
        profile.opaqueUserId = et.getText().toString().trim();
    }

    @Override
    public boolean isValid() {
        // Has no icon side effect: a box holding only spaces is invalid, and anything else is
        // valid.
        return !isEmpty();
    }

    @Override
    public Boolean isValidCustom()
    {
    	// Gives null rather than a Boolean result, so callers see a boxed null.
    	return null;
    }

    public boolean isEmpty(){
        String id = et.getText().toString().trim();
        // Matches the empty pattern after trimming, so whitespace alone is empty.
        return id.matches("");
    }

    public EditText getEditText(){
        return et;
    }

    /**
     * Public static bridge to the private onFocusChanged.
     */
    public static void handleFocusChange(IDField idField, View view, boolean b){ idField.onFocusChanged(view, b); }

    private void onFocusChanged(View view, boolean b) {
        // Only focus loss (b false) sends the trimmed text to the helper.
        if (!b){
            registrationHelper.notifyFieldsOnFocusChanged(this, et.getText().toString().trim());
        }
    }

    @Override
    public void processFocusAutofill(RegistrationField field, String other_val) {

    }
}
