/*
 * Binds the profile's opaqueUserId to one profile row. Saving stores the field's text with
 * surrounding whitespace trimmed. Loading returns opaqueUserId unchanged, with no length cap. A
 * Parcel constructor and CREATOR let the item be rebuilt from saved state.
 */
package com.talvario.drivewell.app.profileItems;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextWatcher;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.talvario.drivewell.app.DwApp;
import com.talvario.sdk.types.Profile;

public class IDProfileItem extends ProfileItem {

    public IDProfileItem(final Fragment fragment, int valueId, int headerId,
            boolean isEditScreen, String addInfoItem, ViewGroup itemHolder,
            final TextWatcher changeWatcher, DwApp drivewellApp) {
        super(fragment, valueId, headerId, isEditScreen, addInfoItem, itemHolder, changeWatcher, drivewellApp);
    }

    @SuppressWarnings("checkstyle:all")
    public void setToProfile(Profile newProfile) {
        // Trimming happens only on save, so " u42 " typed in the field is stored as "u42".
        newProfile.opaqueUserId = getValue().trim();
    }

    public String getFromProfile(Profile newProfile) {
        // Unlike the group and name items, no maxLength cut is applied, so an overlong ID is
        // returned and shown in full.
        if (newProfile.opaqueUserId == null) {
            return null;
        }
        return newProfile.opaqueUserId;
    }

    public void logChange() {
    }

    public IDProfileItem(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<IDProfileItem> CREATOR = new Parcelable.Creator<IDProfileItem>() {
        @Override
        public IDProfileItem createFromParcel(Parcel in) {
            return new IDProfileItem(in);
        }

        @Override
        public IDProfileItem[] newArray(int size) {
            return new IDProfileItem[size];
        }
    };
}
