/*
 * Handles the mobile number field with US/Canadian formatting. For display, a stored number longer
 * than 10 characters has a leading "1" country digit dropped. On the edit screen, setEditText
 * attaches a formatting watcher, which set detaches while it loads the stored value. getValue
 * normalises the typed text, validate and isValid accept only numbers SMSUtils deems valid
 * US/Canadian numbers, and setToProfile will not replace a valid saved number with invalid input.
 * When phone number collection is enabled in the crash config, tapping the row opens a separate
 * collection screen.
 */
package com.talvario.drivewell.app.profileItems;

import android.os.Parcel;
import android.os.Parcelable;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.telephony.PhoneNumberUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.DwApp;
import com.talvario.drivewell.features.crashAssist.util.CrashAssistUtilsKt;
import com.talvario.drivewell.util.SMSUtils;
import com.talvario.sdk.CLog;
import com.talvario.sdk.types.Profile;

public class USFormattedMobileProfileItem extends com.talvario.drivewell.app.profileItems.ProfileItem {
    public static final String TAG = "USFormattedMobile";
    /**
     * Boxed flag set true only by setEditText; set uses it to choose between the edit field and
     * the display row.
     */
    protected Boolean isEditTextScreen;
    protected Fragment frag;
    /**
     * The formatting watcher this class adds, not the caller's watcher passed to the constructor;
     * set removes and re-adds it.
     */
    private TextWatcher watcher;
    public static final Parcelable.Creator<USFormattedMobileProfileItem> CREATOR =
            new Parcelable.Creator<USFormattedMobileProfileItem>() {
        @Override
        public USFormattedMobileProfileItem createFromParcel(Parcel parcel) {
            return new USFormattedMobileProfileItem(parcel);
        }

        @Override
        public USFormattedMobileProfileItem[] newArray(int size) {
            return new USFormattedMobileProfileItem[size];
        }
    };

    public USFormattedMobileProfileItem(Fragment fragment,
                                        int headerResId,
                                        int hintResId,
                                        boolean isEditable,
                                        String additionalMessageStr,
                                        ViewGroup parentView,
                                        TextWatcher watcher,
                                        DwApp activity) {
        super(fragment, headerResId, hintResId, isEditable, additionalMessageStr, parentView, watcher, activity);
        frag = fragment;
        isEditTextScreen = false;
    }

    private void showWithoutCountryCode(Profile profile) {
        // Requires a non-null mobile, which set checks first. An 11-character "15551234567"
        // becomes "5551234567" before prettifying, while a 10-character value or one not starting
        // with "1" is shown as stored.
        if (profile.mobile.length() > 10 && profile.mobile.startsWith("1")) {
            // If this is a valid number with a country code, remove the country code before displaying
            String savedNumberWithoutCountryCode =
                    SMSUtils.prettifyUSCanadianNumber(profile.mobile.substring(1));
            editText.setText(savedNumberWithoutCountryCode);
        }
        else {
            editText.setText(profile.mobile); // Unmodified (and potentially non-US/Canadian)
        }
    }

    @Override
    public void configureEditProfileItem(View profileItemView, ImageView profile_next) {
        // Called from the base constructor, so only base fields such as mActivity are ready here.
        // When enabled, taps open the collection fragment with no bundle and the next arrow stays
        // visible whatever isEditable is.
        if (CrashAssistUtilsKt.isPhoneNumberCollectionEnabled(mActivity.crashConfigProvider.getConfigSynchronous())) {
            profileItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.showFragment("PNCCollectionFragment");
                }
            });
        } else {
            super.configureEditProfileItem(profileItemView, profile_next);
        }
    }

    @Override
    public void logChange() {
    }

    @Override
    public String getFromProfile(Profile profile) {
        return profile.mobile;
    }

    @Override
    public void setToProfile(Profile profile) {
        String savedValue = profile.mobile;
        String parsedFromUi = getValue();
        // Valid input always wins. A saved value that is not a valid US/Canadian number is
        // overwritten by any input, including an empty one.
        if (SMSUtils.isValidUSCanadianNumber(parsedFromUi)) {
            CLog.v(TAG, "Updating user mobile number with valid US/Canadian number from input");
            profile.mobile = parsedFromUi;
        }
        else if (!SMSUtils.isValidUSCanadianNumber(savedValue)) {
            // Neither the input nor the saved value is a valid US/Canadian number; treat the input
            // as a non-US/Canadian number and save it as the new profile value.
            CLog.v(TAG, "Updating non-US/Canadian mobile number with non-US/Canadian mobile number from input");
            profile.mobile = parsedFromUi;
        } else {
            // The input is invalid and a valid number is saved on the profile; leave the profile unchanged.
            CLog.v(TAG, "Ignoring invalid user input for mobile number to avoid overwriting existing valid number");
        }
    }

    @Override
    public String getValue() {
        String inputField = editText.getText().toString();
        // A valid number comes back in SMSUtils' normalised form; anything else is returned with
        // separators stripped by PhoneNumberUtils.
        if (SMSUtils.isValidUSCanadianNumber(inputField)) {
            return SMSUtils.formatInputToUSCanadianNumber(inputField);
        }
        else {
            return PhoneNumberUtils.stripSeparators(inputField);
        }
    }

    @Override
    public boolean isValid() {
        // Recomputes from the current field text on each call rather than returning the cached
        // valid flag.
        return validate(this.getValue());
    }

    public boolean validate(String value) {
        // Unlike the base rule, this ignores changed, minLength and maxLength, so an unchanged
        // valid number passes.
        return validatePhoneNumber(value);
    }

    @Override
    public void set(Profile profile) {
        setChanged(false);
        // Stores the raw mobile, possibly null, without the empty-string substitution the base set
        // uses; update's null check then treats an empty field as unchanged.
        setOriginalValue(profile.mobile);
        // A null mobile leaves both the edit field and the display row with whatever text they
        // already had.
        if (profile.mobile != null) {
            if (isEditTextScreen) {
                // Removing the formatting watcher keeps it from rewriting the text while the
                // stored value loads; it is re-added afterwards for typing.
                editText.removeTextChangedListener(watcher);
                // The resource flag decides whether the edit field shows the full stored number or
                // the number without its leading country digit.
                if (frag.getResources().getBoolean(R.bool.editMobileWithCountryCode)) {
                    editText.setText(profile.mobile);
                }
                else {
                    showWithoutCountryCode(profile);
                }
                editText.addTextChangedListener(watcher);
            } else {
                // The first character is dropped only when it is a leading "1" country code digit;
                // other values are shown as stored.
                if (profile.mobile.length() > 10 && profile.mobile.startsWith("1")) {
                    String formattedProfileMobile = SMSUtils.prettifyUSCanadianNumber(profile.mobile.substring(1));
                    profileValue.setText(formattedProfileMobile);
                } else {
                    profileValue.setText(profile.mobile);
                }
            }
        }
    }

    public void setEditText(ViewGroup parentLayout, TextWatcher watcher, Fragment fragment, String additionalMessageStr) {
        super.setEditText(parentLayout, watcher, fragment, additionalMessageStr);
        isEditTextScreen = true;
        // The caller's watcher was attached by super.setEditText; the formatting watcher is added
        // after it.
        setInputType(fragment.getResources().getInteger(R.integer.profileMobileInputType));
        this.watcher = new PhoneNumberFormattingTextWatcher();
        editText.addTextChangedListener(this.watcher);
    }

    public boolean validatePhoneNumber(String inputtedPhoneNumber) {
        return SMSUtils.isValidUSCanadianNumber(inputtedPhoneNumber);
    }

    public USFormattedMobileProfileItem(Parcel parcel) {
        super(parcel);
    }
}
