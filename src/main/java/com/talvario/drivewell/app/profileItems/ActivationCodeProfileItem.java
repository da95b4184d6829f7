/*
 * Shows the profile's activation code as a read-only ProfileItem. getFromProfile reads the code,
 * while setToProfile and logChange do nothing. setEditText makes the field untypeable and answers
 * taps with a toast.
 */
package com.talvario.drivewell.app.profileItems;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.DwApp;
import com.talvario.sdk.types.Profile;

public class ActivationCodeProfileItem extends ProfileItem {
    /**
     * Rebuilds the item through the Parcel constructor, which adds no state of its own beyond
     * ProfileItem's.
     */
    public static final Parcelable.Creator<ActivationCodeProfileItem> CREATOR = new Parcelable.Creator<ActivationCodeProfileItem>() {
        public ActivationCodeProfileItem createFromParcel(Parcel in) {
            return new ActivationCodeProfileItem(in);
        }

        public ActivationCodeProfileItem[] newArray(int size) {
            return new ActivationCodeProfileItem[size];
        }
    };

    public static final String TAG = "ActivationCodeProfileItem";

    public ActivationCodeProfileItem(Fragment frag, int mFieldLabelId, int mPos, boolean mIsHeader, String mHint, ViewGroup rootView, TextWatcher textWatcher, DwApp mActivity) {
        super(frag, mFieldLabelId, mPos, mIsHeader, mHint, rootView, textWatcher, mActivity);
    }


    public ActivationCodeProfileItem(Parcel in) {
        super(in);
    }

    @Override
    public String getFromProfile(Profile p) {
        // Both branches return the same value, so a null code simply yields null.
        if (p.activationCode == null) {
            return null;
        } else {
            return p.activationCode;
        }
    }

    @Override
    public void setToProfile(Profile p) {
        // this field can't be changed
    }

    // read-only field: editing only shows a toast
    @Override
    public void setEditText(ViewGroup rootView, TextWatcher textWatcher, final Fragment frag, String hint) {
        super.setEditText(rootView, textWatcher, frag, hint);
        // Removing the key listener blocks typing, and making the view unfocusable keeps the
        // keyboard closed so a tap goes straight to the click listener.
        editText.setKeyListener(null);
        editText.setFocusable(false);
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Uses the frag parameter captured by the listener and looks up the message text
                // on each tap.
                mActivity.toast(TAG, frag.getResources().getString(R.string.profile_cannot_edit),
                    Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public void logChange() {

        // Don't log anything

    }
}
