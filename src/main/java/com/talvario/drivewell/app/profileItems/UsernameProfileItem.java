/*
 * Binds the profile username to an item whose length limits come from resources once setEditText
 * runs. setEditText reads minLength and maxLength and rebuilds the length filter to match. Loading
 * cuts the stored username to maxLength. Saving always writes the trimmed field text, whatever the
 * editable flag.
 */
package com.talvario.drivewell.app.profileItems;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextWatcher;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.DwApp;
import com.talvario.sdk.types.Profile;

public class UsernameProfileItem extends com.talvario.drivewell.app.profileItems.ProfileItem {
    public static final Parcelable.Creator<UsernameProfileItem> CREATOR = new Parcelable.Creator<UsernameProfileItem>() {
        @Override
        public UsernameProfileItem createFromParcel(Parcel parcel) {
            return new UsernameProfileItem(parcel);
        }

        @Override
        public UsernameProfileItem[] newArray(int size) {
            return new UsernameProfileItem[size];
        }
    };

    public UsernameProfileItem(Fragment fragment,
                               int headerResId,
                               int hintResId,
                               boolean isEditable,
                               String additionalMessageStr,
                               ViewGroup parentLayout,
                               TextWatcher watcher,
                               DwApp activity) {
        super(fragment, headerResId, hintResId, isEditable, additionalMessageStr, parentLayout, watcher,
                activity);
    }

    @Override
    public void logChange() {
    }

    @Override
    public String getFromProfile(Profile profile) {
        if (profile.username == null) {
            return null;
        }
        int numLen = profile.username.length();
        // Truncates the Profile object's own username, not just the returned copy. Before
        // setEditText runs, maxLength is the base default of 50, so a 60-character name is cut to
        // 50.
        if (numLen > maxLength) {
            profile.username = profile.username.substring(0, maxLength);
        }
        return profile.username;
    }

    @Override
    public void setToProfile(Profile profile) {
        // An empty field stores an empty string, not null.
        profile.username = getValue().trim();
    }

    public void setEditText(ViewGroup parentLayout, TextWatcher watcher, Fragment fragment, String additionalMessageStr) {
        super.setEditText(parentLayout, watcher, fragment, additionalMessageStr);
        // Read after super.setEditText, so the filter it built from the old maxLength is replaced
        // by setMaxLength below. The trimmed text must reach this minLength for validate to pass.
        minLength = fragment.getResources().getInteger(R.integer.usernameMinLength);
        maxLength = fragment.getResources().getInteger(R.integer.usernameMaxLength);
        setMaxLength(maxLength);
    }

    public UsernameProfileItem(Parcel parcel) {
        super(parcel);
    }
}
