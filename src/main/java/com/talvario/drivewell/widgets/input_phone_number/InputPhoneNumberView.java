/*
 * Provides a compound phone number input made of a country ISO label, a calling-code label and an
 * editable national number field. Setting a country, including the default applied during setup,
 * installs an as-you-type formatter, caps the field length and clears the field. The getters join
 * the code and the typed text and strip formatting characters; the two validators check that
 * result, one through the phone number library and one by length alone. Taps on any label with a
 * click handler go to an optional listener.
 */
package com.talvario.drivewell.widgets.input_phone_number;

import android.content.Context;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.Locale;

import androidx.core.content.res.ResourcesCompat;

public class InputPhoneNumberView extends LinearLayout implements View.OnClickListener {

    private TextView phoneNumberCountry;
    private TextView phoneNumberCode;
    private EditText phoneNumber;
    private TextWatcher formatPhoneNumberTextWatcher;
    public static final int RESULT_CODE_COUNTRY = 100;
    public ImageView phoneNumberIcon;

    public interface InputPhoneNumberListener {
        void selectCountryClicked();
    }

    /**
     * Current country, first set during setup; isValid and simpleValidate read its two-letter
     * code.
     */
    private Country country;
    private String defaultRegion = "us";
    private InputPhoneNumberListener listener;

    private void createTextWatcher(String defaultRegion) {
        formatPhoneNumberTextWatcher = new PhoneNumberFormattingTextWatcher(defaultRegion);
    }

    private void showCountry(Country country) {
        phoneNumberCountry.setText(country.iso2);
        phoneNumberCode.setText("+" + country.countryCode);

        // text format
        if (formatPhoneNumberTextWatcher != null) {
            // The previous formatter is detached first, otherwise the old and new region
            // formatters would both rewrite the same text.
            phoneNumber.removeTextChangedListener(formatPhoneNumberTextWatcher);
        }
        createTextWatcher(country.iso2);
        phoneNumber.addTextChangedListener(formatPhoneNumberTextWatcher);

        // format length
        final PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        // The mobile example number only sizes the field: the length of its national formatted
        // string becomes the cap, so a 14-character example allows 14 characters including spaces
        // and punctuation, unless the resource flag below swaps in a fixed maximum.
        final PhoneNumber example = phoneUtil.getExampleNumberForType(country.iso2.toUpperCase(Locale.ROOT), PhoneNumberUtil.PhoneNumberType.MOBILE);
        String exampleE164 = phoneUtil.format(example, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);

        int length = exampleE164.length();
        boolean useStandardLength = getContext().getResources().getBoolean(R.bool.international_phone_number_use_standard_length_filter);
        if (useStandardLength) {
            length = getContext().getResources().getInteger(R.integer.mobileMaxLength);
        }
        InputFilter[] mobileFilter = new InputFilter[1];
        mobileFilter[0] = new InputFilter.LengthFilter(length);
        phoneNumber.setFilters(mobileFilter);

        // Clearing drops digits typed for the previous country; setPhoneNumber writes its number
        // only after this has run.
        phoneNumber.setText("");
    }

    /**
     * Shows either a tappable drop-down look, with a trailing arrow, padding, the theme's
     * borderless ripple background and this view as click handler, or a plain look with no
     * drawable and no click handler; hiding leaves the background unchanged.
     */
    private void showDropDownForView(TextView view, boolean showDropDown) {
        if (showDropDown) {
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourcesCompat.getDrawable(getResources(), R.drawable.ic_arrow_drop_down, getContext().getTheme()), null);
            view.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.country_picker_dropdown_padding));
            TypedValue outValue = new TypedValue();
            getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true);
            view.setBackgroundResource(outValue.resourceId);
            view.setOnClickListener(this);
        } else {
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            view.setOnClickListener(null);
        }
    }

    public InputPhoneNumberView(Context context) {
        super(context);
        setup();
    }

    public InputPhoneNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public InputPhoneNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    public void showCountryDropdown(boolean showDropdown) {
        showDropDownForView(phoneNumberCountry, showDropdown);
    }

    public void showCountryCodeDropDown(boolean showDropdown) {
        showDropDownForView(phoneNumberCode, showDropdown);
    }

    public void showCountryIso(boolean visibility) {
        int visible = visibility ? View.VISIBLE : View.GONE;
        phoneNumberCountry.setVisibility(visible);
    }

    public String getPhoneNumber() {
        String countryCode = phoneNumberCode.getText().toString();
        String number = phoneNumber.getText().toString();
        // Removes the spaces, hyphens and parentheses added by the formatter, so code +1 with text
        // (555) 123-4567 yields +15551234567.
        return (countryCode + number).replace(" ", "").replace("-", "").replace("(", "").replace(")", "");
    }

    public String getPhoneNumberWithoutPlus() {
        return getPhoneNumber().replace("+", "");
    }

    /**
     * Parses the joined number with the current country as default region and asks the library
     * whether it is valid; a parse failure leaves the result false.
     */
    public boolean isValid() {
        final String number = getPhoneNumber();
        final PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        boolean isValid = false;
        try {
            PhoneNumber numberProto = new PhoneNumber();
            phoneUtil.parseAndKeepRawInput(number, country.iso2, numberProto);
            isValid = phoneUtil.isValidNumber(numberProto);
        } catch (NumberParseException e) {
        }
        return isValid;
    }

    /**
     * Simple validation
     *
     * @return boolean indicating if the number is considered valid
     */
    public boolean simpleValidate() {
        final PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        final PhoneNumber example = phoneUtil.getExampleNumberForType(country.iso2.toUpperCase(Locale.ROOT), PhoneNumberUtil.PhoneNumberType.MOBILE);

        String exampleCC = String.valueOf(example.getCountryCode());
        String exampleNN = phoneUtil.getNationalSignificantNumber(example);

        int plusLength = 1;
        int countrycodeLength = exampleCC.length();
        int phoneNumberLength = exampleNN.length();

        int formatLength = plusLength + countrycodeLength + phoneNumberLength;

        String number = getPhoneNumber();

        // Only lengths are compared, with the code and national number taken from the example, so
        // a two-digit code and a ten-digit national number require exactly 13 characters whatever
        // digits were typed.
        return formatLength == number.length();
    }

    public void setPhoneNumber(String phoneNumber) throws NumberParseException {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        // The input must carry its country code without a plus sign, since parsing relies on the
        // added plus and not on a region; a failure propagates as NumberParseException.
        PhoneNumber p = util.parse("+" + phoneNumber, "");
        setCountry(util.getRegionCodeForCountryCode(p.getCountryCode()));
        // Written after setCountry, whose clearing step would otherwise wipe it.
        this.phoneNumber.setText(util.getNationalSignificantNumber(p));
    }

    public void setPhoneNumberAfterSelectingCode(String phoneNumber) throws NumberParseException {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        PhoneNumber p = util.parse("+" + phoneNumber, "");
        // Keeps the current country rather than the parsed one, re-running showCountry to clear
        // the field and refresh the formatter and length cap before the digits are written.
        setCountry(getCountry());
        this.phoneNumber.setText(util.getNationalSignificantNumber(p));
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.selectCountryClicked();
        }
    }

    public Country getCountry() {
        return country;
    }

    public void setCountry(Country country) {
        this.country = country;
        showCountry(country);
    }

    public void setCountry(String iso2) {
        this.country = createCountry(iso2);
        showCountry(this.country);
    }

    public void setListener(InputPhoneNumberListener listener) {
        this.listener = listener;
    }

    public Country createCountry(String iso2) {
        // The upper-cased code is stored and used for the calling-code lookup; the name comes from
        // a Locale whose country is that code, shown in the default locale.
        return new Country(iso2.toUpperCase(), new Locale(iso2, iso2).getDisplayCountry(), PhoneNumberUtil.getInstance().getCountryCodeForRegion(iso2.toUpperCase()));
    }

    public void setup() {
        inflate(getContext(), R.layout.view_input_phone_number, this);
        phoneNumberCountry = (TextView) findViewById(R.id.phoneNumberCountry);
        phoneNumberCode = (TextView) findViewById(R.id.phoneNumberCode);
        phoneNumber = (EditText) findViewById(R.id.phoneNumber);
        phoneNumberIcon = (ImageView) findViewById(R.id.phoneNumberIcon);
        phoneNumberCountry.setOnClickListener(this);

        // Field initializers have run before any constructor calls setup, so each new view starts
        // with the us region.
        setCountry(defaultRegion);
    }

    public EditText getPhoneNumberEditText() {
        return phoneNumber;
    }
}
