/*
 * Renders the first-name row using the field_name layout shared with the name fields, but binds
 * the registerFirstNameEditText box inside it. The box is shown, wired to the RegistrationHelper
 * and a FocusChangeListener, and styled with firstName. fillProfile writes the trimmed text to
 * Profile.firstName. processFocusAutofill is inherited from NamePrimaryField, so an empty
 * first-name box can be prefilled from a valid email.
 */
package com.talvario.drivewell.app.registrationFields;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.RegistrationHelper;
import com.talvario.sdk.types.Profile;

public class FirstNameField extends NamePrimaryField {

    public FirstNameField(String type, Context context, LinearLayout registrationParentLayout, LayoutInflater inflater, RegistrationHelper registrationHelper) {
        super(type, context, registrationParentLayout, inflater, registrationHelper);
    }

    public void inflateField() {
        displayHeader();
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.field_name, registrationParentLayout, false);
        registrationParentLayout.addView(layout);
        this.et = layout.findViewById(R.id.registerFirstNameEditText);
        // field_name is inflated by all three name classes, each binding a different box in it;
        // setting this one visible is what shows it.
        et.setVisibility(View.VISIBLE);
        et.addTextChangedListener(registrationHelper);
        et.setOnFocusChangeListener(new FocusChangeListener(this, 6));
        if (icon != null) {
            iv = (ImageView) layout.findViewById(R.id.registerNameImageView);
            iv.setVisibility(View.VISIBLE);
            iv.setImageDrawable(icon);
        }

        lineAbove = layout.findViewById(R.id.registerNameLine);
        if (showLineAbove){
            lineAbove.setVisibility(View.VISIBLE);
            setLineAboveStartMargin(lineAbove, R.dimen.lineAboveDefaultMargin);
        }
        if (showLineBelow){
            lineBelow = layout.findViewById(R.id.registerTokenBelowLine);
            lineBelow.setVisibility(View.VISIBLE);
        }
        // The style is applied after the dividers and before the footer. Unlike NamePrimaryField,
        // it does not depend on type.
        et.setTextAppearance(context, R.style.firstName);
        displayFooter();
    }

    /**
     * Hides NamePrimaryField's static method of the same name and reaches this class's own private
     * handler.
     */
    public static void handleFocusChange(FirstNameField firstNameField, View view, boolean b){firstNameField.onFocusChanged(view, b);}

    /**
     * Being private, this does not override the parent's handler; on focus loss it sends the
     * trimmed text to the helper.
     */
    private void onFocusChanged(View view, boolean b) {
        if (!b){
            registrationHelper.notifyFieldsOnFocusChanged(this, et.getText().toString().trim());
        }
    }

    public void fillProfile(Profile profile) {
        profile.firstName = et.getText().toString().trim();
    }
}
