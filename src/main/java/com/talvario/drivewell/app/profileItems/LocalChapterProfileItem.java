/*
 * Shows the profile's groupId in a row that cannot be edited. In edit mode, the constructor
 * removes typing and focus from the inherited edit field and makes a tap show a toast explaining
 * that the value cannot be changed. Saving leaves the profile untouched, so the displayed groupId
 * never flows back on save. Loading returns groupId with no length cap.
 */
package com.talvario.drivewell.app.profileItems;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.DwApp;
import com.talvario.sdk.types.Profile;

public class LocalChapterProfileItem extends ProfileItem {

    public static final String TAG = "LocalChapterProfileItem";

    public LocalChapterProfileItem(Fragment fragment, int valueId, int headerId,
            boolean isEditScreen, String addInfoItem, ViewGroup itemHolder,
            final TextWatcher changeWatcher, final DwApp drivewellApp) {
        super(fragment, valueId,headerId, isEditScreen, addInfoItem, itemHolder, changeWatcher, drivewellApp);
        // Captured by the click listener below to look up the message string.
        final Fragment frag = fragment;
        if (this.isEditScreen) {
            // Clearing the key listener and focus blocks keyboard input, yet the field can still
            // receive clicks, which is how the toast is reached; editText must already exist
            // whenever isEditScreen is true.
            editText.setKeyListener(null);
            editText.setFocusable(false);
            editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String title = frag.getResources().getString(R.string.profile_cannot_edit);
                    drivewellApp.toast(TAG, title, 0);
                }
            });
        }
    }

    @SuppressWarnings("checkstyle:all")
    public void setToProfile(Profile newProfile) {
        // intentionally blank
    }

    public String getFromProfile(Profile newProfile) {
        if (newProfile.groupId == null) {
            return null;
        }
        return newProfile.groupId;
    }

    public void logChange() {
    }

    public LocalChapterProfileItem(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<LocalChapterProfileItem> CREATOR =
            new Parcelable.Creator<LocalChapterProfileItem>() {
        @Override
        public LocalChapterProfileItem createFromParcel(Parcel in) {
            return new LocalChapterProfileItem(in);
        }

        @Override
        public LocalChapterProfileItem[] newArray(int size) {
            return new LocalChapterProfileItem[size];
        }
    };
}
