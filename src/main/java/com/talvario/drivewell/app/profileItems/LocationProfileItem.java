/*
 * Shows the user's city in a profile row whose edit field accepts no typing. getFromProfile
 * returns the city only when one is stored and the shared preference USER_ENTERED_LOCATION is
 * true. Otherwise it returns a hint string from resources and attaches a click listener to the
 * edit field. setToProfile writes nothing, so the row never changes the profile on save.
 */
package com.talvario.drivewell.app.profileItems;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.DwApp;
import com.talvario.sdk.types.Profile;

public class LocationProfileItem extends ProfileItem {


    protected Fragment frag;
    /**
     * Holds the same DwApp passed to the superclass; getFromProfile uses it to read shared
     * preferences.
     */
    protected DwApp mActivity;

    public LocationProfileItem(final Fragment fragment, int valueId, int headerId,
            boolean isEditScreen, String addInfoItem, ViewGroup itemHolder,
            final TextWatcher changeWatcher, DwApp drivewellApp) {
        super(fragment, valueId,headerId, isEditScreen, addInfoItem, itemHolder, changeWatcher, drivewellApp);
        this.frag= fragment;
        this.mActivity = drivewellApp;
        // editText is touched here only in edit mode; removing the key listener and focus leaves
        // clicks as the only interaction.
        if (this.isEditScreen) {
            editText.setKeyListener(null);
            editText.setFocusable(false);
        }
    }

    @SuppressWarnings("checkstyle:all")
    public void setToProfile(Profile newProfile) {
    }

    public String getFromProfile(final Profile profile) {
        // Both conditions must hold: a stored city such as "Lyon" with the preference missing
        // (read as false) or false still yields the hint.
        if (profile.city != null
                && mActivity.getSharedPreferences().getBoolean("USER_ENTERED_LOCATION", false)) {
            return profile.city;
        }
        // Reached only when the hint is returned; each call installs a new listener, which
        // replaces any earlier one on the same field.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                args.putParcelable("profile", profile);
                args.putBoolean("isUpdate", true);
            }
        });
        return frag.getResources().getString(R.string.profile_set_location_hint);
    }

    public void logChange() {
    }


    public LocationProfileItem(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<LocationProfileItem> CREATOR = new Parcelable.Creator<LocationProfileItem>() {
        @Override
        public LocationProfileItem createFromParcel(Parcel in) {
            return new LocationProfileItem(in);
        }

        @Override
        public LocationProfileItem[] newArray(int size) {
            return new LocationProfileItem[size];
        }
    };
}
