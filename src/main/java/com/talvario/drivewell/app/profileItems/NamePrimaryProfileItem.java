/*
 * Binds the profile's namePrimary to one profile row. In edit mode the minimum length is one
 * character. Saving trims the field text. Loading cuts the stored value to the inherited maxLength
 * and writes the shortened value back into the profile. Parcel support rebuilds the item from
 * saved state.
 */
package com.talvario.drivewell.app.profileItems;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextWatcher;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.talvario.drivewell.app.DwApp;
import com.talvario.sdk.types.Profile;

public class NamePrimaryProfileItem extends ProfileItem {


    public NamePrimaryProfileItem(final Fragment fragment, int valueId, int headerId,
            boolean isEditScreen, String addInfoItem, ViewGroup itemHolder,
            final TextWatcher changeWatcher, DwApp drivewellApp) {
        super(fragment, valueId,headerId, isEditScreen, addInfoItem, itemHolder, changeWatcher, drivewellApp);
    }

    @Override
    public void setEditText(ViewGroup itemHolder, TextWatcher changeWatcher,
            Fragment fragment, String addInfoItem) {

        // minLength is assigned after the superclass setup, so the value 1 replaces whatever was
        // set there.
        super.setEditText(itemHolder, changeWatcher, fragment, addInfoItem);

        // set validation variables
        minLength = 1;
    }

    @SuppressWarnings("checkstyle:all")
    public void setToProfile(Profile newProfile) {
        // Whitespace at either end is dropped, so " Ana " is stored as "Ana".
        newProfile.namePrimary = getValue().trim();
    }

    public String getFromProfile(Profile newProfile) {
        if (newProfile.namePrimary == null) {
            return null;
        }
        // With maxLength 3, "Maria" returns "Mar", and the Profile passed in now also holds "Mar".
        if (newProfile.namePrimary.length() > maxLength) {
            newProfile.namePrimary = newProfile.namePrimary.substring(0, maxLength);
        }
        return newProfile.namePrimary;
    }

    public void logChange() {
    }


    /**
     * Delegates the whole parcel to ProfileItem; this class adds no state of its own to restore.
     */
    public NamePrimaryProfileItem(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<NamePrimaryProfileItem> CREATOR = new Parcelable.Creator<NamePrimaryProfileItem>() {
        @Override
        public NamePrimaryProfileItem createFromParcel(Parcel in) {
            return new NamePrimaryProfileItem(in);
        }

        @Override
        public NamePrimaryProfileItem[] newArray(int size) {
            return new NamePrimaryProfileItem[size];
        }
    };
}
