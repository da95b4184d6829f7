/*
 * Builds the vehicle-registration row and reports its state. inflateField adds the row, registers
 * the helper as text watcher and attaches an inline focus listener that sends the trimmed text to
 * the RegistrationHelper when focus is lost. isValid accepts any non-blank text, and fillProfile
 * stores the trimmed text as primaryVehicleRegistration. didFillProfile and isValidCustom pass the
 * same text to registrationFragment. Methods that read et need inflateField to have run first.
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

public class VehicleRegistrationField extends RegistrationField {
    EditText et;
    RegistrationHelper registrationHelper;
    Context context;
    ImageView iv;
    public VehicleRegistrationField(String type, Context context, LinearLayout parent, LayoutInflater inflater, RegistrationHelper registrationHelper) {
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
        RelativeLayout vehicleRegField = (RelativeLayout) inflater.inflate(R.layout.field_vehicle_registration, registrationParentLayout, false);
        registrationParentLayout.addView(vehicleRegField);
        et = (EditText) vehicleRegField.findViewById(R.id.registerVehicleRegistrationEditText);
        et.addTextChangedListener(registrationHelper);
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus){
                    // VehicleRegistrationField.this is needed because a plain this inside the
                    // anonymous listener would refer to the listener itself.
                    registrationHelper.notifyFieldsOnFocusChanged(VehicleRegistrationField.this, et.getText().toString().trim());
                }
            }
        });
        if(icon !=null)
        {
            iv = (ImageView) vehicleRegField.findViewById(R.id.registerVehicleRegistrationImageView);
            iv.setVisibility(View.VISIBLE);
            iv.setImageDrawable(icon);
        }
        lineAbove = vehicleRegField.findViewById(R.id.registerVehicleRegistrationLine);
        // Only lineAbove is handled here, and only its visibility changes.
        if (showLineAbove) lineAbove.setVisibility(View.VISIBLE);
        displayFooter();
    }

    @Override
    public boolean isEmpty() {
        // Because the text is trimmed first, input made only of spaces counts as empty.
        String data = et.getText().toString().trim();
        return data.matches("");
    }

    @Override
    public boolean isValid() {
        // Non-blank input is enough: "  " fails and "AB12" passes, and no icon is toggled here.
        return !isEmpty();
    }

    @Override
    public void processFocusAutofill(RegistrationField regField, String editText) {
        // not applicable
    }

    @Override
    public boolean didFillProfile(Profile prof) {
        return registrationFragment.didFillProfileVehicleRegistration(prof, et.getText().toString().trim());
    }

    @Override
    public void fillProfile(Profile prof) {
        prof.primaryVehicleRegistration = et.getText().toString().trim();
    }

    @Override
    public Boolean isValidCustom() {
        return registrationFragment.isCustomValidVehicleRegistration(et.getText().toString().trim());
    }
}
