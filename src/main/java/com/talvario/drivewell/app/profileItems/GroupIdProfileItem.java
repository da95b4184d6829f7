/*
 * Maps the profile's groupId onto one profile row. When the row becomes editable, the inherited
 * edit field is built first, then this item drops the minimum length to zero and applies an input
 * type read from resources. Saving trims the typed text into groupId. Loading returns groupId cut
 * to the inherited maxLength. A Parcel constructor and CREATOR let Android rebuild the item from
 * saved state.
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

public class GroupIdProfileItem extends ProfileItem {

    public static final String TAG = "GroupIdProfileItem";

    public GroupIdProfileItem(final Fragment fragment, int valueId, int headerId,
            boolean isEditScreen, String addInfoItem, ViewGroup itemHolder,
            final TextWatcher changeWatcher, DwApp drivewellApp) {
        super(fragment, valueId,headerId, isEditScreen, addInfoItem, itemHolder, changeWatcher, drivewellApp);
    }

    public void logChange() {
    }

    public void setEditText(ViewGroup itemHolder, TextWatcher changeWatcher,
            Fragment fragment, String addInfoItem) {

        super.setEditText(itemHolder, changeWatcher, fragment, addInfoItem);

        // set validation variables
        minLength = 0;
        // Both values are assigned after super.setEditText returns, so they replace anything the
        // superclass set for this row; a minimum of 0 lets an empty group ID pass.
        setInputType(fragment.getResources().getInteger(R.integer.profileGroupIdInputType));
    }

    @SuppressWarnings("checkstyle:all")
    public void setToProfile(Profile newProfile) {
        // Whitespace at either end is dropped before storing, so "  AB12 " is saved as "AB12".
        newProfile.groupId = getValue().trim();
    }

    public String getFromProfile(Profile newProfile) {
        if (newProfile.groupId == null) {
            return null;
        }
        // The cut is written back into the Profile passed in, so the caller's object changes as
        // well as the returned text; with maxLength 5, "ABCDEFG" becomes "ABCDE" in both.
        if (newProfile.groupId.length() > maxLength) {
            newProfile.groupId = newProfile.groupId.substring(0, maxLength);
        }
        return newProfile.groupId;
    }


    public GroupIdProfileItem(Parcel in) {
        super(in);
    }

    /**
     * Required by Parcelable; each rebuilt instance goes through the Parcel constructor, which
     * hands the whole parcel to ProfileItem.
     */
    public static final Parcelable.Creator<GroupIdProfileItem> CREATOR = new Parcelable.Creator<GroupIdProfileItem>() {
        @Override
        public GroupIdProfileItem createFromParcel(Parcel in) {
            return new GroupIdProfileItem(in);
        }

        @Override
        public GroupIdProfileItem[] newArray(int size) {
            return new GroupIdProfileItem[size];
        }
    };
}
