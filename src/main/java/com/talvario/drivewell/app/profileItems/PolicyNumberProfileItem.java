/*
 * Binds the profile's policy number to an editable row. A value read from the profile is cut to
 * maxLength, and the edit field is limited by a resource length and input type. The trimmed text
 * is written back only when the item was built as editable. When the item is rebuilt from a
 * parcel, its own editable flag is set from the value the base class read.
 */
package com.talvario.drivewell.app.profileItems;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.DwApp;
import com.talvario.sdk.types.Profile;

public class PolicyNumberProfileItem extends com.talvario.drivewell.app.profileItems.ProfileItem {
    public static final String TAG = "PolicyNumberProfileItem";
    /**
     * Hides the base class's isEditable field with a boxed copy; both constructors set it, and
     * setToProfile reads this one.
     */
    protected Boolean isEditable;
    public static final Parcelable.Creator<PolicyNumberProfileItem> CREATOR = new Parcelable.Creator<PolicyNumberProfileItem>() {
        @Override
        public PolicyNumberProfileItem createFromParcel(Parcel parcel) {
            return new PolicyNumberProfileItem(parcel);
        }

        @Override
        public PolicyNumberProfileItem[] newArray(int size) {
            return new PolicyNumberProfileItem[size];
        }
    };

    public PolicyNumberProfileItem(Fragment fragment,
                                   int headerResId,
                                   int hintResId,
                                   boolean isEditable,
                                   String additionalMessageStr,
                                   ViewGroup parentView,
                                   TextWatcher watcher,
                                   DwApp activity) {
        super(fragment, headerResId, hintResId, isEditable, additionalMessageStr, parentView, watcher, activity);
        this.isEditable = isEditable;
    }

    /**
     * Truncates the profile's stored policy number in place, not just the returned value: with
     * maxLength left at 50, a 60-character number becomes its first 50 characters on the Profile
     * object itself. A null number returns null, which set shows as an empty field.
     */
    @Override
    public String getFromProfile(Profile profile) {
        if (profile.policyNumber == null) {
            return null;
        }

        int numLen = profile.policyNumber.length();
        if (numLen > maxLength) {
            profile.policyNumber = profile.policyNumber.substring(0, maxLength);
        }

        return profile.policyNumber;
    }

    @Override
    public void logChange() {
    }

    @Override
    public void setEditText(ViewGroup parentView, TextWatcher watcher, Fragment fragment, String additionalMessageStr) {
        super.setEditText(parentView, watcher, fragment, additionalMessageStr);
        // Replaces the filter that super.setEditText built from maxLength with one sized by the
        // policy number resource; maxLength itself is not changed, so validate and getFromProfile
        // still use it.
        editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(fragment.getResources().getInteger(R.integer.policyNumberMaxLength)) });
        // A minimum of 0 lets validate accept an empty or all-space number, as long as the text
        // changed.
        minLength = 0;
        setInputType(fragment.getResources().getInteger(R.integer.profilePolicyNumberInputType));
    }

    @Override
    public void setToProfile(Profile profile) {
        // Non-editable items leave the profile untouched; editable ones store the field text with
        // surrounding spaces removed.
        if (isEditable) {
            profile.policyNumber = getValue().trim();
        }
    }

    public PolicyNumberProfileItem(Parcel parcel) {
        super(parcel);
        // Copies the flag the base parcel constructor read, so the hiding field matches the
        // parceled value.
        this.isEditable = super.isEditable;
    }
}
