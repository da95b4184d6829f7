package com.talvario.drivewell.app.registrationFields;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talvario.drivewell.app.RegistrationField;
import com.talvario.drivewell.app.RegistrationHelper;

/**
 * Base of the name rows (NamePrimaryField, NameSecondaryField): the row's edit text and icon, set
 * by the subclass when it inflates. A name is valid when it is not blank; the fragment has no
 * custom name check, and a name row takes nothing from the other fields unless a subclass says so.
 */
public abstract class NameField extends RegistrationField {
    Context context;
    EditText et;
    ImageView iv;

    public NameField(String type, Context context, LinearLayout registrationParentLayout, LayoutInflater inflater, RegistrationHelper registrationHelper) {
        super(type, registrationParentLayout, inflater, registrationHelper);
        this.context = context;
    }

    @Override
    public EditText getEditText() {
        return et;
    }

    @Override
    public boolean isEmpty() {
        return et.getText().toString().trim().isEmpty();
    }

    @Override
    public boolean isValid() {
        boolean valid = !isEmpty();
        toggleSuccessIcon(valid);
        return valid;
    }

    @Override
    public Boolean isValidCustom() {
        return null;
    }

    @Override
    public void processFocusAutofill(RegistrationField field, String text) {
    }
}
