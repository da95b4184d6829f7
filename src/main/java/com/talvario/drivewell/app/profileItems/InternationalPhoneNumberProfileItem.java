/*
 * Shows and edits the profile's mobile number through an InputPhoneNumberView that pairs a country
 * selector with a number field. setEditText inflates the row and sets the default country from
 * resources, and it registers this object both as the view's listener and as a watcher on the
 * number field. Later, set fills the number from the profile, getValue and setToProfile read it
 * back without a leading plus, and validate defers to the view. Choosing a country calls
 * selectCountryClicked, which raises isEditCountryMode and opens the picker, so the next set call
 * re-applies the stored number under the chosen country. When phone number collection is enabled,
 * tapping the row opens a separate fragment instead.
 */
package com.talvario.drivewell.app.profileItems;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.DwApp;
import com.talvario.drivewell.features.crashAssist.util.CrashAssistUtilsKt;
import com.talvario.drivewell.widgets.input_phone_number.CountryPickerActivity;
import com.talvario.drivewell.widgets.input_phone_number.InputPhoneNumberView;
import com.talvario.sdk.CLog;
import com.talvario.sdk.types.Profile;
import com.google.i18n.phonenumbers.NumberParseException;

public class InternationalPhoneNumberProfileItem extends ProfileItem implements InputPhoneNumberView.InputPhoneNumberListener, TextWatcher {

    public static final String TAG = "InternationalPhoneNumber";
    InputPhoneNumberView inputPhoneNumberView;
    protected Fragment frag;
    /**
     * Raised when the country picker is launched and cleared by the next set call, which it
     * switches to the branch that re-applies the number after a country change.
     */
    private boolean isEditCountryMode =  false;

    public InternationalPhoneNumberProfileItem(Fragment fragment, int valueId, int headerId,
            boolean isEditScreen, String addInfoItem, ViewGroup itemHolder,
            final TextWatcher changeWatcher, DwApp drivewellApp) {
        super(fragment, valueId,headerId, isEditScreen, addInfoItem, itemHolder, changeWatcher, drivewellApp);
        this.frag= fragment;
        // Starts in display mode; setEditText switches it to true, and set uses it to choose
        // between the phone view and the plain value text.
        this.isEditScreen = false;
    }


    @Override
    public void configureEditProfileItem(View profileItem, ImageView rightArrow ) {
        // The crash config is read synchronously on the calling thread; when collection is on, the
        // row click opens the named fragment and the superclass setup, including its handling of
        // rightArrow, is skipped.
        if (CrashAssistUtilsKt.isPhoneNumberCollectionEnabled(mActivity.crashConfigProvider.getConfigSynchronous())) {
            profileItem.setOnClickListener(new View.OnClickListener () {
                @Override
                public void onClick(View v) {
                    mActivity.showFragment("PNCCollectionFragment");
                }
            });
        } else {
            super.configureEditProfileItem(profileItem, rightArrow);
        }
    }

    @Override
    public void setEditText(ViewGroup itemHolder, TextWatcher changeWatcher,
            Fragment fragment, String addInfoItem) {

        this.frag = fragment;
        this.isEditScreen = true;
        LayoutInflater inflate = fragment.getActivity().getLayoutInflater();
        View profileRow = inflate.inflate(R.layout.fragment_profile_international_phone_number, itemHolder, false);
        itemHolder.addView(profileRow);

        //add a divider between elements
        itemDivider = inflate.inflate(R.layout.item_divider, itemHolder, true);

        // itemDivider, assigned just above with attachToRoot true, holds itemHolder itself,
        // because inflate returns the root when it attaches the new view.
        inputPhoneNumberView = (InputPhoneNumberView) profileRow.findViewById(R.id.view_input_phone);

        //Set the initial country based on the region configured
        //in strings.xml
        String defaultCountry = fragment.getResources().getString(R.string.default_country_iso);
        inputPhoneNumberView.setCountry(defaultCountry);

        inputPhoneNumberView.showCountryIso(false);
        inputPhoneNumberView.showCountryCodeDropDown(mActivity.getResources().getBoolean(R.bool.shouldShowCountryCodeDropDown));
        inputPhoneNumberView.setListener(this);

        // editText is taken from the phone view so that inherited code using editText acts on the
        // number field; the caller's watcher is added first, then this item's hint handling.
        editText = inputPhoneNumberView.getPhoneNumberEditText();
        editText.addTextChangedListener(changeWatcher);
        editText.addTextChangedListener(this);

        ViewGroup itemRow = (ViewGroup) profileRow.findViewById(R.id.profile_row);

        TextView profileRowHeader = (TextView) profileRow.findViewById(R.id.profileRowHeader);
        profileRowHeader.setText(getHeaderResourceId());
        profileRowHeader.setTypeface(profileRowHeader.getTypeface(), Typeface.BOLD);

        additionalInfoText = (TextView) profileRow.findViewById(R.id.profileAddInfo);
        if (addInfoItem != null) {
            additionalInfoText.setText(addInfoItem);
        } else {
            additionalInfoText.setVisibility(View.GONE);
        }
    }

    public String getValue() {
        // Reads from the phone view instead of the inherited field; setEditText must have run
        // first, since inputPhoneNumberView is assigned only there.
        return inputPhoneNumberView.getPhoneNumberWithoutPlus();
    }


    @Override
    public void logChange() {
    }

    @Override
    public void setToProfile(Profile newProfile) {
        // Same source as getValue, so the number is stored without a plus and without trimming.
        newProfile.mobile = inputPhoneNumberView.getPhoneNumberWithoutPlus();
    }

    @Override
    public void set(Profile newProfile) {

        // This branch runs even when mobile is null, and it is the only path that refreshes
        // originalValue.
        if(isEditCountryMode == true) {

            //user has completed selecting the country and
            //now it's time to set the phone number from the profile
            try {
                originalValue=getFromProfile(newProfile);
                inputPhoneNumberView.setPhoneNumberAfterSelectingCode(newProfile.mobile);
            }
            catch (NumberParseException e) {
                // A parse failure is logged and swallowed; the flag is still cleared below, so the
                // next set takes the normal path.
                CLog.e("InternationalPhoneNumber", e.getMessage());
            }

            isEditCountryMode = false;
        }
        else {

            // With no stored number the row keeps whatever it showed before and nothing is
            // cleared.
            if (newProfile.mobile == null) {
                return;
            }
            try {
                // profileValue is used only in display mode; the broad catch logs an error from
                // either call and leaves the row as it was.
                if (isEditScreen) {
                    inputPhoneNumberView.setPhoneNumber(newProfile.mobile);
                } else {
                    profileValue.setText(newProfile.mobile);
                }
            } catch (Exception e) {
                CLog.e("InternationalPhoneNumber", e.getMessage());
            }
        }
    }

    public String getFromProfile(Profile newProfile) {
        if (newProfile.mobile == null) {
            return null;
        }
        // The cut is written back into the Profile passed in; with maxLength 10, "447700900123"
        // becomes "4477009001" there and in the result.
        if (newProfile.mobile.length() > maxLength) {
            newProfile.mobile = newProfile.mobile.substring(0, maxLength);
        }
        return newProfile.mobile;
    }

    @Override
    public boolean validate(String s) {

        // The string argument is ignored; the result comes only from the phone view's own check of
        // its current content.
        return inputPhoneNumberView.simpleValidate();
    }

    public InternationalPhoneNumberProfileItem(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<InternationalPhoneNumberProfileItem> CREATOR = new Parcelable.Creator<InternationalPhoneNumberProfileItem>() {
        @Override
        public InternationalPhoneNumberProfileItem createFromParcel(Parcel in) {
            return new InternationalPhoneNumberProfileItem(in);
        }

        @Override
        public InternationalPhoneNumberProfileItem[] newArray(int size) {
            return new InternationalPhoneNumberProfileItem[size];
        }
    };

    @Override
    public void selectCountryClicked() {

        isEditCountryMode = true;

        // The picker opens on the country currently selected. Because frag starts it, the result
        // with request code 100 goes to that fragment's onActivityResult.
        Intent countryPickerIntent = CountryPickerActivity.getIntent(frag.requireContext(), inputPhoneNumberView.getCountry());
        frag.startActivityForResult(countryPickerIntent, 100);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Clear the hint while the edit text has text
        // and restore the mobile hint when it is empty
        if(!TextUtils.isEmpty(s)) {
            editText.setHint("");
        } else {
            editText.setHint(frag.getResources().getString(R.string.mobile_hint));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
