/*
 * Shows and edits the profile's mobile number as a plain text field. set formats the stored number
 * for display, passing it through SMSUtils.prettifyUSCanadianNumber when a resource flag says so
 * and dropping a leading 1 from an overlong number when another flag says so. It then writes the
 * result to the display text or the edit field. setEditText adds validation, input type and a
 * length filter, plus a digit-only filter in right-to-left layouts. setToProfile formats the
 * trimmed input back into the profile. When phone number collection is enabled, row taps open a
 * separate fragment instead.
 */
package com.talvario.drivewell.app.profileItems;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.DwApp;
import com.talvario.drivewell.features.crashAssist.util.CrashAssistUtilsKt;
import com.talvario.drivewell.util.DigitOnlyInputFilter;
import com.talvario.drivewell.util.SMSUtils;
import com.talvario.drivewell.util.UILayoutDirection;
import com.talvario.sdk.types.Profile;

import java.util.Arrays;

public class MobileProfileItem extends ProfileItem {


    /**
     * Declared as a Boolean here, so it hides the inherited isEditScreen inside this class. The
     * constructor sets it false and setEditText sets it true, and set reads only this copy.
     */
    protected Boolean isEditScreen;

    public MobileProfileItem(final Fragment fragment, int valueId, int headerId,
            boolean isEditScreen, String addInfoItem, ViewGroup itemHolder,
            final TextWatcher changeWatcher, DwApp drivewellApp) {
        super(fragment, valueId,headerId, isEditScreen, addInfoItem, itemHolder, changeWatcher, drivewellApp);
        this.isEditScreen = false;
    }

    @Override
    public void configureEditProfileItem(View profileItem, ImageView rightArrow ) {
        if (CrashAssistUtilsKt.isPhoneNumberCollectionEnabled(mActivity.crashConfigProvider.getConfigSynchronous())) {
            profileItem.setOnClickListener(new View.OnClickListener () {
                @Override
                public void onClick(View v) {
                    // Only the named fragment is shown; the superclass row setup below is skipped
                    // in this branch.
                    mActivity.showFragment("PNCCollectionFragment");
                }
            });
        } else {
            super.configureEditProfileItem(profileItem, rightArrow);
        }
    }

    @Override
    public void set(Profile newProfile) {
        // The setText calls below run after the inherited set, so their text is what the row ends
        // up showing.
        super.set(newProfile);
        String phone = null;
        if (fragment.getResources().getBoolean(R.bool.prettifyUSCanadianNumberInProfile)) {
            phone = SMSUtils.prettifyUSCanadianNumber(newProfile.mobile);
        } else {
            phone = newProfile.mobile;
        }
        if (mActivity.getResources().getBoolean(R.bool.stripUSCountryCode)) {
            // The limit is the same mobileMaxLength resource that setEditText uses for its length
            // filter.
            int max = mActivity.getResources().getInteger(R.integer.mobileMaxLength);
            // Example: with a maximum of 10, "15551234567" has 11 characters and starts with 1, so
            // it becomes "5551234567"; a 10-character number or a null phone is left alone.
            if (phone != null && phone.length() > max && phone.charAt(0) == '1') {
                phone = phone.substring(1);
            }
        }
        if (!isEditScreen) {
            profileValue.setText(phone);
        } else {
            editText.setText(phone);
        }
        return;
    }


    @Override
    public void setEditText(ViewGroup itemHolder, TextWatcher changeWatcher,
            Fragment fragment, String addInfoItem) {

        super.setEditText(itemHolder, changeWatcher, fragment, addInfoItem);
        this.isEditScreen = true;

        // set validation variables
        minLength = fragment.getResources().getInteger(R.integer.mobileMinLength);
        // minLength comes from resources and is set after super.setEditText, so it replaces any
        // earlier value.
        setInputType(fragment.getResources().getInteger(R.integer.profileMobileInputType));

        InputFilter[] inputFilter = new InputFilter[1];
        // Caps typed input at mobileMaxLength characters, the same limit set compares against.
        inputFilter[0]             = new InputFilter.LengthFilter(fragment.getResources().getInteger(R.integer.mobileMaxLength));

        if (UILayoutDirection.isRTL(mActivity)) {
            // copyOf grows the array to two, keeping the length filter at index 0 and placing the
            // digit-only filter at index 1; left-to-right layouts get only the length filter.
            InputFilter[] inputFilterRTL = Arrays.copyOf(inputFilter, 2);
            inputFilterRTL[1]             = new DigitOnlyInputFilter();
            editText.setFilters(inputFilterRTL);
        } else {
            editText.setFilters(inputFilter);
        }
    }

    @SuppressWarnings({"checkstyle:all", "PMD.IdenticalInnerClass", "PMD.AvoidPrintStackTrace"})
    public void setToProfile(Profile newProfile) {
        // The input is trimmed, then passed through SMSUtils.formatInputToUSCanadianNumber before
        // it is stored.
        newProfile.mobile = SMSUtils.formatInputToUSCanadianNumber(getValue().trim());
    }

    public void logChange() {
    }

    public String getFromProfile(Profile newProfile) {
        if (newProfile.mobile == null) {
            return null;
        }
        // The cut is written back into the Profile passed in, so the caller's object holds the
        // shortened number too.
        if (newProfile.mobile.length() > maxLength) {
            newProfile.mobile = newProfile.mobile.substring(0, maxLength);
        }
        return newProfile.mobile;
    }



    public MobileProfileItem(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<MobileProfileItem> CREATOR = new Parcelable.Creator<MobileProfileItem>() {
        @Override
        public MobileProfileItem createFromParcel(Parcel in) {
            return new MobileProfileItem(in);
        }

        @Override
        public MobileProfileItem[] newArray(int size) {
            return new MobileProfileItem[size];
        }
    };
}
