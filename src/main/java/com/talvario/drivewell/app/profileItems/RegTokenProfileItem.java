/*
 * Shows the profile's registration token as an item that reads profile.regToken for display and
 * never writes anything back, whatever is typed. If isEditScreen is true when the constructor body
 * runs, the edit field is made neither focusable nor clickable.
 */
package com.talvario.drivewell.app.profileItems;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextWatcher;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.talvario.drivewell.app.DwApp;
import com.talvario.sdk.types.Profile;

public class RegTokenProfileItem extends ProfileItem {
    public static final Parcelable.Creator<RegTokenProfileItem> CREATOR = new Parcelable.Creator<RegTokenProfileItem>() {
        @Override
        public RegTokenProfileItem createFromParcel(Parcel parcel) {
            return new RegTokenProfileItem(parcel);
        }

        @Override
        public RegTokenProfileItem[] newArray(int size) {
            return new RegTokenProfileItem[size];
        }
    };

    public RegTokenProfileItem(Fragment fragment,
                               int headerResId,
                               int hintResId,
                               boolean isEditable,
                               String additionalMessageStr,
                               ViewGroup parentView,
                               TextWatcher watcher,
                               DwApp activity) {
        super(fragment, headerResId, hintResId, isEditable, additionalMessageStr, parentView, watcher, activity);
        if (isEditScreen) {
            // Making this view inactive and not click-able
            editText.setFocusable(false);
            editText.setClickable(false);
        }
    }

    @Override
    public void logChange() {
    }

    @Override
    public String getFromProfile(Profile profile) {
        // A null token comes back as null, which set shows as an empty field.
        return profile.regToken;
    }

    @Override
    public void setToProfile(Profile profile) {
        // Writes nothing, so saving the profile keeps the stored token regardless of the field
        // text.
        return;
    }

    public RegTokenProfileItem(Parcel parcel) {
        // Restores only the header, editable flag and hint from the base parcel data.
        super(parcel);
    }
}
