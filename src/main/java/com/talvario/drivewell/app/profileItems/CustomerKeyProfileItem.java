/*
 * Shows the profile's customerKey as a ProfileItem that never writes back. getFromProfile returns
 * the field as is, including null, and setToProfile and logChange are empty. This class does not
 * change how the edit field behaves.
 */
package com.talvario.drivewell.app.profileItems;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextWatcher;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.talvario.drivewell.app.DwApp;
import com.talvario.sdk.types.Profile;

public class CustomerKeyProfileItem extends ProfileItem {
    /**
     * The class has no fields of its own, so an item from a Parcel carries only what ProfileItem
     * restores.
     */
    public static final Parcelable.Creator<CustomerKeyProfileItem> CREATOR = new Parcelable.Creator<CustomerKeyProfileItem>() {
        public CustomerKeyProfileItem createFromParcel(Parcel in) {
            return new CustomerKeyProfileItem(in);
        }

        public CustomerKeyProfileItem[] newArray(int size) {
            return new CustomerKeyProfileItem[size];
        }
    };


    public CustomerKeyProfileItem(Fragment frag, int mFieldLabelId, int mPos, boolean mIsHeader, String mHint, ViewGroup rootView, TextWatcher textWatcher, DwApp mActivity) {
        super(frag, mFieldLabelId, mPos, mIsHeader, mHint, rootView, textWatcher, mActivity);
    }


    public CustomerKeyProfileItem(Parcel in) {
        super(in);
    }

    @Override
    public String getFromProfile(Profile p) {
        return p.customerKey;
    }

    @Override
    public void setToProfile(Profile p) {
        // this field can't be changed
    }

    @Override
    public void logChange() {

        // Don't log anything

    }
}
