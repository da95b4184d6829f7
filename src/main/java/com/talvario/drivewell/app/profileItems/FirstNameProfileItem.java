/*
 * Edits the profile first name, and setToProfile copies the field text into firstName. When the
 * displayNameAsLastNameFirstName resource is true, getFromProfile shows
 * mActivity.getCurrentUserNameAsLastnameFirstname() instead of p.firstName.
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

public class FirstNameProfileItem extends ProfileItem {
    public static final Parcelable.Creator<FirstNameProfileItem> CREATOR = new Parcelable.Creator<FirstNameProfileItem>() {
        public FirstNameProfileItem createFromParcel(Parcel in) {
            return new FirstNameProfileItem(in);
        }

        public FirstNameProfileItem[] newArray(int size) {
            return new FirstNameProfileItem[size];
        }
    };

    public FirstNameProfileItem(Fragment frag, int mFieldLabelId, int mPos, boolean mIsHeader, String mHint, ViewGroup rootView, TextWatcher textWatcher, DwApp mActivity) {
        super(frag, mFieldLabelId, mPos, mIsHeader, mHint, rootView, textWatcher, mActivity);
    }

    public FirstNameProfileItem(Parcel in) {
        super(in);
    }

    @Override
    public String getFromProfile(Profile p) {
        // The resource is read from fragment on each call, so a null fragment throws
        // NullPointerException here.
        final boolean displayNameAsLastNameFirstName = fragment.getResources().getBoolean(R.bool.displayNameAsLastNameFirstName);
        if (displayNameAsLastNameFirstName) {
            return mActivity.getCurrentUserNameAsLastnameFirstname();
        } else {
            return p.firstName; // default
        }
    }

    @Override
    public void setToProfile(Profile p) {
        p.firstName = getValue();
    }

    @Override
    public void setEditText(ViewGroup rootView, TextWatcher textWatcher, Fragment frag, String hint) {
        super.setEditText(rootView, textWatcher, frag,hint);
        // getFromProfile reads the fragment field, so it takes the editing screen: an item read
        // back from its parcel (after the process is restored) has none.
        fragment = frag;
        // The minimum length comes from resources each time the view is bound.
        minLength = frag.getResources().getInteger(R.integer.profileFirstNameMinLength);
        // Gives this field focus when its view is set up.
        editText.requestFocus();
    }

    @Override
    public void logChange() {

        // Don't log anything

    }
}
