/*
 * Builds the contract number input row and stores its trimmed text in the profile's opaqueUserId.
 * The required length is read once from resources in the constructor, and validity is an exact
 * match against it. inflateField must run before the methods that read text, since it creates
 * editText. Edits feed the RegistrationHelper as a TextWatcher, and losing focus sends it the
 * trimmed text.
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

/**
 * Contract Number Field
 *
 */
public class ContractNumberField extends RegistrationField {
    protected EditText editText;
    protected ImageView imageView;
    protected Context context;
    protected RegistrationHelper registrationHelper;
    /**
     * Read from the integer resource at construction, so the context must already be usable when
     * the field is built.
     */
    private final int REQUIRED_LENGTH;

    public ContractNumberField(Context context, String key, LinearLayout registrationParentLayout,
                               LayoutInflater inflater, RegistrationHelper registrationHelper) {
        super(key, registrationParentLayout, inflater, registrationHelper);
        this.registrationHelper = registrationHelper;
        this.context = context;
        this.REQUIRED_LENGTH = context.getResources().getInteger(R.integer.contract_input_length);
    }

    @Override
    public void inflateField() {
        displayHeader();
        RelativeLayout contractInputView = (RelativeLayout)inflater.inflate(R.layout.field_contract_number, registrationParentLayout, false);
        registrationParentLayout.addView(contractInputView);
        editText = (EditText) contractInputView.findViewById(R.id.contract_edit_text);
        editText.addTextChangedListener(registrationHelper);
        editText.setOnFocusChangeListener(this::handleFocusChanged);

        if (icon != null) {
            imageView = contractInputView.findViewById(R.id.contract_icon);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(icon);
        }

        // lineAbove is always resolved but shown only on request, and its start margin then uses
        // the default dimension.
        lineAbove = contractInputView.findViewById(R.id.contract_divider);
        if (showLineAbove) {
            lineAbove.setVisibility(View.VISIBLE);
            setLineAboveStartMargin(lineAbove, R.dimen.lineAboveDefaultMargin);
        }

        if (showLineBelow) {
            lineBelow = contractInputView.findViewById(R.id.registerTokenBelowLine);
            lineBelow.setVisibility(View.VISIBLE);
        }
        displayFooter();
    }

    @Override
    public void processFocusAutofill(RegistrationField currentField, String fieldContent) {
       //ignore
    }

    @Override
    public boolean isValid() {
        // The match is on exact length after trimming: with a required length of N, inputs of N-1
        // or N+1 characters fail, and surrounding spaces do not count.
        return editText.getText().toString().trim().length() == REQUIRED_LENGTH;
    }

    @Override
    public Boolean isValidCustom() {
        // There is no extra rule for this field, so it returns null rather than true or false.
        return null;
    }

    @Override
    public boolean isEmpty() {
        return editText.getText().toString().trim().matches("");
    }

    @Override
    public boolean didFillProfile(Profile profile) {
        return registrationFragment.didFillContractNumber(profile, editText.getText().toString().trim());
    }

    @Override
    public void fillProfile(Profile profile) {
        // The contract number is written to opaqueUserId, not to a dedicated contract field.
        profile.opaqueUserId = editText.getText().toString().trim();
    }

    /**
     * Losing focus shares the trimmed text through the helper; gaining focus is ignored.
     */
    private void handleFocusChanged(View v, boolean hasFocus){
        if(!hasFocus){
            registrationHelper.notifyFieldsOnFocusChanged(this, editText.getText().toString().trim());
        }
    }

    @Override
    public EditText getEditText() {
        return editText;
    }
}
