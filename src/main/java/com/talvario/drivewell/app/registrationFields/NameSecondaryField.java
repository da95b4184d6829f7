/*
 * Builds and manages the secondary name row. It uses the same field_name layout as the other name
 * fields but binds registerNameSecondaryEditText. inflateField adds the row to the shared parent
 * layout, shows the box, wires it to the RegistrationHelper and a FocusChangeListener, hides the
 * validation icon and applies the inherited icon and divider flags. Losing focus reports the
 * trimmed text to the helper, didFillProfile asks the registration fragment's secondary-name
 * check, and fillProfile writes Profile.nameSecondary. Unlike NamePrimaryField, it applies no text
 * style.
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

public class NameSecondaryField extends NameField {

    public NameSecondaryField(String type, Context context, LinearLayout registrationParentLayout, LayoutInflater inflater, RegistrationHelper registrationHelper) {
        super(type, context, registrationParentLayout, inflater, registrationHelper);
    }

    public void inflateField() {
        displayHeader();
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.field_name, registrationParentLayout, false);
        registrationParentLayout.addView(layout);
        this.et = layout.findViewById(R.id.registerNameSecondaryEditText);
        // Only the box bound here is made visible; the other name boxes in the layout keep the
        // layout's own visibility.
        et.setVisibility(View.VISIBLE);
        et.addTextChangedListener(registrationHelper);
        et.setOnFocusChangeListener(new FocusChangeListener(this, 11));
        if (icon != null) {
            iv = (ImageView) layout.findViewById(R.id.registerNameImageView);
            iv.setVisibility(View.VISIBLE);
            iv.setImageDrawable(icon);
        }

        // The row starts without a validation icon.
        hideValidationIcon();
        
        // lineAbove is always looked up but shown only with showLineAbove; lineBelow is looked up
        // only when it will be shown.
        lineAbove = layout.findViewById(R.id.registerNameLine);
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

    /**
     * Public static bridge to this class's private onFocusChanged.
     */
    public static void handleFocusChange(NameSecondaryField nameSecondaryField, View view, boolean b){nameSecondaryField.onFocusChanged(view, b);}

    /**
     * On focus loss only, passes the trimmed text to the helper.
     */
    private void onFocusChanged(View view, boolean b) {
        if (!b){
            registrationHelper.notifyFieldsOnFocusChanged(this, et.getText().toString().trim());
        }
    }

    @Override
    public boolean didFillProfile(Profile profile) {
        return registrationFragment.didFillProfileNameSecondary(profile, et.getText().toString().trim());
    }

    public void fillProfile(Profile profile) {
        profile.nameSecondary = et.getText().toString().trim();
    }
}
