/*
 * Binds the profile zip code to an item that accepts either five digits, or five digits, a dash
 * and four digits. setEditText applies the zip length and input type from resources, and an empty
 * field saves as null rather than an empty string. Validation uses only the pattern, not the base
 * length and changed checks.
 */
package com.talvario.drivewell.app.profileItems;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.DwApp;
import com.talvario.sdk.types.Profile;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ZipCodeProfileItem extends ProfileItem {
    public static final Parcelable.Creator<ZipCodeProfileItem> CREATOR = new Parcelable.Creator<ZipCodeProfileItem>() {
        @Override
        public ZipCodeProfileItem createFromParcel(Parcel parcel) {
            return new ZipCodeProfileItem(parcel);
        }

        @Override
        public ZipCodeProfileItem[] newArray(int size) {
            return new ZipCodeProfileItem[size];
        }
    };

    public ZipCodeProfileItem(Fragment fragment,
                              int headerResId,
                              int hintResId,
                              boolean isEditable,
                              String additionalMessageStr,
                              ViewGroup parentView,
                              TextWatcher watcher,
                              DwApp activity) {
        super(fragment, headerResId, hintResId, isEditable, additionalMessageStr, parentView, watcher,
                activity);
    }

    @Override
    public void logChange() {

    }

    @Override
    public String getFromProfile(Profile profile) {
        return profile.zip;
    }

    @Override
    public void setToProfile(Profile profile) {
        // Only an empty field clears the zip to null; any other text is stored exactly as getValue
        // returns it.
        if (this.getValue().isEmpty()) {
            profile.zip = null;
        } else {
            profile.zip = this.getValue();
        }
    }

    public void setEditText(ViewGroup parentLayout, TextWatcher watcher, Fragment fragment, String additionalMessageStr) {
        super.setEditText(parentLayout, watcher, fragment, additionalMessageStr);
        // maxLength is updated first so setMaxLength rebuilds the filter and the validate limit
        // from the same value.
        maxLength = fragment.getResources().getInteger(R.integer.zipCodeMaxLength);
        setMaxLength(maxLength);
        setInputType(fragment.getResources().getInteger(R.integer.profileZipCodeInputType));
    }

    @Override
    public boolean validate(String value) {
        // Null or empty input fails before the pattern is applied.
        if (TextUtils.isEmpty(value)) {
            return false;
        }

        // Matches the whole string: "12345" and "12345-6789" pass, while "1234", "12345-67" and
        // "12345 6789" fail. The pattern is compiled again on every call.
        Pattern pattern = Pattern.compile("^\\d{5}(-\\d{4})?$");
        Matcher matcher = pattern.matcher(value);
        return matcher.matches();
    }

    /**
     * Restores only the header, editable flag and hint from the base parcel data.
     */
    public ZipCodeProfileItem(Parcel parcel) { super(parcel); }
}
