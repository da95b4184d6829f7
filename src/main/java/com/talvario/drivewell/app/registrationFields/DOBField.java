/*
 * Builds a date of birth row whose text is set from a DatePickerDialog, and keeps the picked Date
 * for the profile. inflateField creates the views and then the dialog. That order needs
 * registrationFragment to be set, because the dialog is built from its activity and later formats
 * dates with its context. Tapping the text opens the dialog; picking a date stores mBirthday and
 * shows it formatted, which also reaches the helper's TextWatcher. Validity looks only at the
 * shown text, while fillProfile uses mBirthday.
 */
package com.talvario.drivewell.app.registrationFields;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.RegistrationField;
import com.talvario.drivewell.app.RegistrationHelper;
import com.talvario.drivewell.app.profileItems.BirthdayProfileItem;
import com.talvario.drivewell.util.ConfigUtils;
import com.talvario.sdk.types.Profile;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date of birth field implementation
 *
 */
public class DOBField extends RegistrationField {
    EditText editText;
    ImageView imageView;
    Context context;
    DatePickerDialog mDOBPickerDialog;
    RegistrationHelper registrationHelper;
    /**
     * Null until a date is picked; while it is null, fillProfile sets birthDate to null.
     */
    Date mBirthday;

    public DOBField(String key, Context context, LinearLayout registrationParentLayout,
                    LayoutInflater inflater, RegistrationHelper registrationHelper) {
        super(key, registrationParentLayout, inflater, registrationHelper);
        this.context = context;
        this.registrationHelper = registrationHelper;
    }

    @Override
    public void inflateField() {
        displayHeader();
        RelativeLayout dobInputView = (RelativeLayout)inflater.inflate(R.layout.field_dob, registrationParentLayout, false);
        registrationParentLayout.addView(dobInputView);
        editText = (EditText) dobInputView.findViewById(R.id.registerDOBEditText);
        editText.addTextChangedListener(registrationHelper);
        editText.setOnFocusChangeListener(this::handleFocusChanged);
        // Clicks on the text open the picker; showPicker does nothing while the dialog has not
        // been built.
        editText.setOnClickListener(this::showPicker);

        if (icon != null) {
            imageView = (ImageView) dobInputView.findViewById(R.id.registerDOBImageView);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(icon);
        }

        lineAbove = dobInputView.findViewById(R.id.registerDOBLine);
        if (showLineAbove) {
            lineAbove.setVisibility(View.VISIBLE);
            // This field uses its own start margin dimension instead of the default one.
            setLineAboveStartMargin(lineAbove, R.dimen.regDOBStartMargin);
        }

        if (showLineBelow) {
            lineBelow = dobInputView.findViewById(R.id.registerTokenBelowLine);
            lineBelow.setVisibility(View.VISIBLE);
        }

        // The dialog is created once per inflation, and every later tap reuses this same dialog.
        setupDOBPickerDialog();
        displayFooter();
    }

    @Override
    public void processFocusAutofill(RegistrationField currentField, String fieldContent) {
        //ignore
    }

    @Override
    public boolean isValid() {
        // Checks the displayed text rather than mBirthday; in this class only the picker listener
        // sets that text.
        return !editText.getText().toString().trim().equals("");
    }

    @Override
    public Boolean isValidCustom() {
        return null;
    }

    @Override
    public boolean isEmpty() {
        return editText.getText().toString().trim().matches("");
    }

    @Override
    public boolean didFillProfile(Profile profile) {
        return registrationFragment.didFillProfileDOB(profile, editText.getText().toString().trim());
    }

    @Override
    public void fillProfile(Profile profile) {
        // The picked calendar day is sent as UTC midnight, the form BirthdayProfileItem reads.
        profile.birthDate = mBirthday == null ? null : BirthdayProfileItem.toUtcMidnight(mBirthday);
    }

    private void handleFocusChanged(View v, boolean hasFocus){
        if(!hasFocus){
            registrationHelper.notifyFieldsOnFocusChanged(this, editText.getText().toString().trim());
        }
    }

    private void showPicker(View v){
        if (mDOBPickerDialog != null) {
            mDOBPickerDialog.show();
        }
    }

    private void setupDOBPickerDialog() {
        // Set the calendar to today's date
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog.OnDateSetListener mDataSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                // A fresh Calendar keeps the current time of day, and only year, month and day are
                // replaced. The month is zero-based on both sides, so picking the third day of
                // March arrives as month 2 and is passed through unchanged.
                Calendar c = Calendar.getInstance();
                c.set(year, monthOfYear, dayOfMonth);
                // The format comes from ConfigUtils with the true flag, using the fragment's
                // context at pick time.
                DateFormat formatter = ConfigUtils.getDateFormat(registrationFragment.getContext(), true);
                mBirthday = c.getTime();
                editText.setText(formatter.format(mBirthday));
            }
        };

        // Create a new instance of DatePickerDialog
        mDOBPickerDialog = new DatePickerDialog(registrationFragment.getActivity(),
                R.style.BirthdayPickerStyle,
                mDataSetListener, year, month,
                day);

        mDOBPickerDialog.setTitle(R.string.dob_picker_dialog_title);
        // The dialog handles its own buttons so the positive one delivers the picked date
        mDOBPickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE,
                context.getResources().getString(R.string.cancel).toUpperCase(), mDOBPickerDialog);
        mDOBPickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE,
                context.getResources().getString(R.string.ok).toUpperCase(), mDOBPickerDialog);
        // Dates after the current moment cannot be picked, so the chosen birthday is never in the
        // future.
        mDOBPickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
    }

    @Override
    public EditText getEditText() {
        return editText;
    }
}
