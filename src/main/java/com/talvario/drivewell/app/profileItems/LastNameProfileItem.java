/*
 * Binds the profile's lastName to one profile row. Unlike the sibling name items, saving copies
 * the field text as typed, without trimming. Loading returns lastName without a length cap, and a
 * null value passes straight through. Parcel support rebuilds the item from saved state.
 */
package com.talvario.drivewell.app.profileItems;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextWatcher;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.talvario.drivewell.app.DwApp;
import com.talvario.sdk.types.Profile;

public class LastNameProfileItem extends ProfileItem {


    public LastNameProfileItem(final Fragment fragment, int valueId, int headerId,
            boolean isEditScreen, String addInfoItem, ViewGroup itemHolder,
            final TextWatcher changeWatcher, DwApp drivewellApp) {
        super(fragment, valueId,headerId, isEditScreen, addInfoItem, itemHolder, changeWatcher, drivewellApp);
    }

    @SuppressWarnings("checkstyle:all")
    public void setToProfile(Profile newProfile) {
        // No trim is applied, so " Lee " is stored with both spaces.
        newProfile.lastName = getValue();
    }

    public String getFromProfile(Profile newProfile) {
        // No maxLength cut here, so a long stored surname is shown in full.
        return newProfile.lastName;
    }

    public void logChange() {
    }


    public LastNameProfileItem(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<LastNameProfileItem> CREATOR = new Parcelable.Creator<LastNameProfileItem>() {
        @Override
        public LastNameProfileItem createFromParcel(Parcel in) {
            return new LastNameProfileItem(in);
        }

        @Override
        public LastNameProfileItem[] newArray(int size) {
            return new LastNameProfileItem[size];
        }
    };
}
