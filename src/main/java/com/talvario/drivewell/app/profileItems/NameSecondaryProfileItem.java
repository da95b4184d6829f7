/*
 * Binds the profile's nameSecondary to one profile row. In edit mode the minimum length is one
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

public class NameSecondaryProfileItem extends ProfileItem {


    public NameSecondaryProfileItem(final Fragment fragment, int valueId, int headerId,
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
        // Whitespace at either end is dropped, so " Ortiz " is stored as "Ortiz".
        newProfile.nameSecondary = getValue().trim();
    }

    public String getFromProfile(Profile newProfile) {
        if (newProfile.nameSecondary == null) {
            return null;
        }
        // With maxLength 4, "Delacroix" returns "Dela", and the Profile passed in now also holds
        // "Dela".
        if (newProfile.nameSecondary.length() > maxLength) {
            newProfile.nameSecondary = newProfile.nameSecondary.substring(0, maxLength);
        }
        return newProfile.nameSecondary;
    }

    public void logChange() {
    }


    /**
     * Delegates the whole parcel to ProfileItem; this class adds no state of its own to restore.
     */
    public NameSecondaryProfileItem(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<NameSecondaryProfileItem> CREATOR = new Parcelable.Creator<NameSecondaryProfileItem>() {
        @Override
        public NameSecondaryProfileItem createFromParcel(Parcel in) {
            return new NameSecondaryProfileItem(in);
        }

        @Override
        public NameSecondaryProfileItem[] newArray(int size) {
            return new NameSecondaryProfileItem[size];
        }
    };
}
