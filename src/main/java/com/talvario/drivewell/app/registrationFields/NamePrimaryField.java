/*
 * Builds and manages the primary name row and is the base of FirstNameField. inflateField adds the
 * field_name layout, binds and shows the primary name box, wires the RegistrationHelper and a
 * FocusChangeListener, and picks a text style from the field's type. processFocusAutofill, given
 * another field and its text, copies the part of a valid email before the first "@" into this box,
 * but only while the box is empty. fillProfile stores the trimmed text as Profile.namePrimary.
 */
package com.talvario.drivewell.app.registrationFields;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.RegistrationField;
import com.talvario.drivewell.app.RegistrationHelper;
import com.talvario.drivewell.util.Utils;
import com.talvario.sdk.types.Profile;

public class NamePrimaryField extends NameField {

    public NamePrimaryField(String type, Context context, LinearLayout registrationParentLayout, LayoutInflater inflater, RegistrationHelper registrationHelper) {
        super(type, context, registrationParentLayout, inflater, registrationHelper);
    }

    public void inflateField() {
        displayHeader();
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.field_name, registrationParentLayout, false);
        registrationParentLayout.addView(layout);
        this.et = layout.findViewById(R.id.registerNamePrimaryEditText);
        et.setVisibility(View.VISIBLE);
        et.addTextChangedListener(registrationHelper);
        et.setOnFocusChangeListener(new FocusChangeListener(this, 10));
        if (icon != null) {
            iv = (ImageView) layout.findViewById(R.id.registerNameImageView);
            iv.setVisibility(View.VISIBLE);
            iv.setImageDrawable(icon);
        }

        // The validation icon starts hidden.
        hideValidationIcon();

        lineAbove = layout.findViewById(R.id.registerNameLine);
        if (showLineAbove){
            lineAbove.setVisibility(View.VISIBLE);
            // Uses its own start margin, regNamePrimaryStartMargin, instead of the default one the
            // other rows use.
            setLineAboveStartMargin(lineAbove, R.dimen.regNamePrimaryStartMargin);
        }
        if (showLineBelow){
        	lineBelow = layout.findViewById(R.id.registerTokenBelowLine); 
        	lineBelow.setVisibility(View.VISIBLE);
        }
        // Only "primary" and "secondary" get a style; any other type keeps the layout's text
        // appearance.
        if (type.equals("primary")) {
            et.setTextAppearance(context, R.style.namePrimary);
        } else if (type.equals("secondary")){
            et.setTextAppearance(context, R.style.nameSecondary);
        }
        displayFooter();
    }

    /**
     * Public static bridge to this class's private focus handler; FirstNameField declares its own
     * with the same name.
     */
    public static void handleFocusChange(NamePrimaryField namePrimaryField, View view, boolean b){namePrimaryField.onFocusChanged(view, b);}

    private void onFocusChanged(View view, boolean b) {
        if (!b){
            registrationHelper.notifyFieldsOnFocusChanged(this, et.getText().toString().trim());
        }
    }

    @Override
    public boolean didFillProfile(Profile profile) {
        return registrationFragment.didFillProfileNamePrimary(profile, et.getText().toString().trim());
    }

    public void fillProfile(Profile profile) {
        profile.namePrimary = et.getText().toString().trim();
    }

    // Prefills an empty name with the local part of a valid email entered in another field
    @Override
    public void processFocusAutofill(RegistrationField field, String other_val) {
        // Compares the other field's type by its toString text, so any type whose text is "email"
        // triggers autofill.
        if(field.getType().toString().equals("email")){
            // Does nothing unless the text passes Utils.isValidEmail and this box is exactly
            // empty; a box holding spaces is not overwritten.
            if (Utils.isValidEmail(other_val.trim()) && et.getText().toString().isEmpty()) {
                    String email = other_val;

                    // Element 0 of split("@") is the text before the first @; for input "ab@cd"
                    // that is "ab".
                    String[] emailParse = email.split("@");
                    this.et.setText(emailParse[0]);
                    // Moves the cursor to the end of the copied text.
                    this.et.setSelection(et.getText().length());
            }
        }
    }
}
