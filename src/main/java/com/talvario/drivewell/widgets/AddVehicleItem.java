/*
 * Serves as the base for one add-vehicle form field. It binds an EditText and a validity icon from
 * the given view, sets the hint, and re-validates on every keystroke. Each change updates isValid,
 * shows or hides the icon, and asks the listener to refresh its continue button, so the listener
 * can recheck the form through isValid().
 */
package com.talvario.drivewell.widgets;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.DwApp;
import com.talvario.drivewell.interfaces.AddVehicleTextChangedListener;

public abstract class AddVehicleItem {
    boolean isValid = false;
    boolean isRequired;
    AddVehicleTextChangedListener listener;
    ImageView validImageView;
    EditText editText;
    DwApp mActivity;
    protected int hintResId;

    public AddVehicleItem(DwApp activity, int resId, View view, boolean required, AddVehicleTextChangedListener listener) {
        this.mActivity = activity;
        this.hintResId = resId;
        isRequired = required;
        this.listener = listener;
        // Runs from the constructor, so a subclass override of configureUI, getTextWatcher or
        // isValid(String) executes before the subclass's own field initializers have run.
        configureUI(view);
    }

    public void configureUI(View view) {
        validImageView = (ImageView) view.findViewById(R.id.inputValidImage);
        editText = (EditText) view.findViewById(R.id.vehicleFieldEntry);
        setHintText();
        editText.addTextChangedListener(getTextWatcher());
    }

    public TextWatcher getTextWatcher() {
        return new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start,
                                          int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start,
                                      int before, int count) {
                // Validation sees trimmed text, so a required field holding only spaces counts as
                // invalid.
                if (AddVehicleItem.this.isValid(charSequence.toString().trim())) {
                    AddVehicleItem.this.isValid = true;
                    AddVehicleItem.this.validImageView.setVisibility(View.VISIBLE);
                } else {
                    AddVehicleItem.this.isValid = false;
                    AddVehicleItem.this.validImageView.setVisibility(View.INVISIBLE);
                }
                listener.setContinueButtonEnabled();
            }
        };
    }

    /**
     * Returns the raw, untrimmed text, unlike the trimmed value used for validation.
     */
    public String getValue() {
        String value = null;
        if (editText.getText() != null) {
            value = editText.getText().toString();
        }
        return value;
    }

    public boolean isValid() {
        return isValid;
    }

    public void setHintText() {
        String name = "";
        // A negative resource id skips the lookup, and an empty string leaves the layout's own
        // hint in place.
        if (hintResId >= 0) {
            name = mActivity.getString(hintResId);
        }

        if (!TextUtils.isEmpty(name)) {
            editText.setHint(name);
        }
    }

    /**
     * Default rule, open to override: a required field needs non-empty text, and an optional one
     * is always valid.
     */
    public boolean isValid(String entry) {
        boolean valid = true;

        if (isRequired) {
            // is this entry required
            if (TextUtils.isEmpty(entry)) {
                valid = false;
            }
        }

        return valid;
    }

}
