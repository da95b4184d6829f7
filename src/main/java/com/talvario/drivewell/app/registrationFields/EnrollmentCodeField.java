/*
 * Builds and manages the enrollment-code row of the registration form. inflateField adds the row
 * to the shared parent layout, hooks the RegistrationHelper to text changes and a
 * FocusChangeListener to focus, and applies the inherited icon, divider and header/footer flags.
 * Validation has two parts: isValid rejects only an empty box, while isValidCustom passes the
 * trimmed code to the registration fragment's token check. fillProfile writes the trimmed code to
 * Profile.enrollmentCode. All of these read et, so inflateField must come first.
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

public class EnrollmentCodeField extends RegistrationField {


    Context context;
    ImageView iv;
    RegistrationHelper registrationHelper;

    /**
     * Created in inflateField; every method that reads the code dereferences it.
     */
    EditText et;

    public EnrollmentCodeField(String type, Context context, LinearLayout registrationParentLayout, LayoutInflater inflater, RegistrationHelper registrationHelper) {
        super(type, registrationParentLayout, inflater, registrationHelper);
        this.context = context;
        this.registrationHelper = registrationHelper;
    }

    public int getIconForEmptyField() {
        return R.drawable.profile_idnumber_empty;
    }

    public int getIconForFilledField() {
        return R.drawable.profile_idnumber;
    }

    public void inflateField() {
        displayHeader();
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.field_enrollment_code, registrationParentLayout, false);
        registrationParentLayout.addView(layout);
        this.et = layout.findViewById(R.id.registerEnrollmentCodeEditText);
        et.addTextChangedListener(registrationHelper);
        // The listener gets this field and the number 5; the other FocusChangeListener users here
        // pass 6 to 11.
        et.setOnFocusChangeListener(new FocusChangeListener(this, 5));
        if (icon != null) {
            iv = (ImageView) layout.findViewById(R.id.registerEnrollmentCodeImageView);
            iv.setVisibility(View.VISIBLE);
            iv.setImageDrawable(icon);
        }

        // lineAbove is looked up every time but shown only when showLineAbove is set; lineBelow is
        // looked up only when it will be shown.
        lineAbove = layout.findViewById(R.id.registerEnrollmentCodeLine);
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
        return registrationFragment.didFillProfileEnrollmentCode(profile, et.getText().toString().trim());
    }

    public void fillProfile(Profile profile) {
        profile.enrollmentCode = et.getText().toString().trim();
    }

    @Override
    public boolean isValid() {
        String id = et.getText().toString();
        // Compares the raw text, not the trimmed text, with the empty string.
        return !id.equals("");
    }

    @Override
    public Boolean isValidCustom()
    {
        // Unlike EmailField, GroupIdField, IDField and LocalChapterField, this returns the
        // fragment's Boolean answer instead of null.
        return registrationFragment.isCustomValidRegToken(et.getText().toString().trim());
    }

    public boolean isEmpty(){
        String id = et.getText().toString().trim();
        return id.matches("");
    }

    public EditText getEditText(){
        return et;
    }

    /**
     * Public static bridge to the private onFocusChanged for code outside the class.
     */
    public static void handleFocusChange(EnrollmentCodeField field, View view, boolean b){field.onFocusChanged(view, b);}

    /**
     * Only focus loss (b false) reports the trimmed code to the helper.
     */
    private void onFocusChanged(View view, boolean b) {
        if (!b){
            registrationHelper.notifyFieldsOnFocusChanged(this, et.getText().toString().trim());
        }
    }

    @Override
    public void processFocusAutofill(RegistrationField field, String other_val) {

    }
}
