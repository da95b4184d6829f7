/*
 * Adds a ZIP code row to the registration form and answers the form's questions about it from the
 * field's trimmed text. inflateField must run first, because it creates the EditText that every
 * other method reads; before that, et is null. Text edits go to the shared registration helper,
 * and losing focus reports the trimmed text to it. Profile checks and custom validation are handed
 * to the registration fragment.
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

public class ZipField extends RegistrationField {
    protected EditText et;
    ImageView iv;
    Context context;
    RegistrationHelper registrationHelper;

    public ZipField(String headerText, Context context, LinearLayout registrationParentLayout, LayoutInflater inflater, RegistrationHelper registrationHelper) {
        super(headerText, registrationParentLayout, inflater, registrationHelper);
        this.context=context;
        this.registrationHelper=registrationHelper;
    }

    /**
     * Nothing happens on gaining focus; only leaving the field reports it, with surrounding spaces
     * already removed.
     */
    private void onZipFocusChanged(View v, boolean hasFocus) {
        if (!hasFocus) {
            registrationHelper.notifyFieldsOnFocusChanged(this, et.getText().toString().trim());
        }
    }
    @Override
    public boolean didFillProfile(Profile profile) {
        return registrationFragment.didFillProfileZip(profile, et.getText().toString().trim());
    }

    @Override
    public void fillProfile(Profile profile) {
        // Writes the trimmed text even when it is empty, so a blank field clears any earlier zip.
        profile.zip = et.getText().toString().trim();
    }

    @Override
    public EditText getEditText() {
        return et;

    }

    @Override
    public void inflateField() {
        displayHeader();
        RelativeLayout zipLayout = (RelativeLayout) inflater.inflate(R.layout.field_zip, registrationParentLayout,false);
        registrationParentLayout.addView(zipLayout);
        et = (EditText) zipLayout.findViewById(R.id.edittext_zipcode);
        // The helper serves as the TextWatcher, so every keystroke here reaches it.
        et.addTextChangedListener(registrationHelper);
        et.setOnFocusChangeListener(this::onZipFocusChanged);
        // The icon view is looked up and shown only when an icon is set; otherwise iv stays null.
        if(icon!=null) {
            iv = (ImageView) zipLayout.findViewById(R.id.registerZipImageView);
            iv.setVisibility(View.VISIBLE);
            iv.setImageDrawable(icon);
        }
        // The line above is always looked up, but the line below only when it is shown, so
        // lineBelow stays unset otherwise.
        lineAbove = zipLayout.findViewById(R.id.registerZipLine);
        if(showLineAbove) {
            lineAbove.setVisibility(View.VISIBLE);
            setLineAboveStartMargin(lineAbove,R.dimen.lineAboveDefaultMargin);
        }
        if(showLineBelow) {
            lineBelow = zipLayout.findViewById(R.id.registerTokenBelowLine);
            lineBelow.setVisibility(View.VISIBLE);
        }
        displayFooter();
    }



    @Override
    public boolean isEmpty() {
        // matches("") is true only for an empty string, so after trimming, a field holding only
        // spaces counts as empty.
        return et.getText().toString().trim().matches("");
    }

    @Override
    public boolean isValid() {
        // Needs an exact length match, not a maximum: with a resource value of 5, " 12345 " passes
        // after trimming, while "1234" and "123456" both fail.
        return (et.getText().toString().trim()).length() == context.getResources().getInteger(R.integer.zip_max_length);
    }

    @Override
    public Boolean isValidCustom() {
        return registrationFragment.isCustomValidZip(et.getText().toString().trim());
    }

    /**
     * Left empty, so focus changes in other fields never autofill this one.
     */
    @Override
    public void processFocusAutofill(RegistrationField focusedField, String focusedText) {

    }
}
