/*
 * Shows a fleet name taken from the profile's raw JSON body under a key read from string
 * resources. The item is read-only, so setToProfile and logChange do nothing.
 */
package com.talvario.drivewell.app.profileItems;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextWatcher;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.DwApp;
import com.talvario.sdk.CLog;
import com.talvario.sdk.types.Profile;

import org.json.JSONObject;

public class FleetNameProfileItem extends ProfileItem {

    public static final Parcelable.Creator<FleetNameProfileItem> CREATOR = new Parcelable.Creator<FleetNameProfileItem>() {
        @Override
        public FleetNameProfileItem createFromParcel(Parcel in) {
            return new FleetNameProfileItem(in);
        }

        @Override
        public FleetNameProfileItem[] newArray(int size) {
            return new FleetNameProfileItem[size];
        }
    };

    public FleetNameProfileItem(Fragment frag, int fieldLabelId, int pos, boolean isHeader, String hint, ViewGroup rootView, TextWatcher textWatcher, DwApp mActivity) {
        super(frag, fieldLabelId, pos, isHeader, hint, rootView, textWatcher, mActivity);
    }

    public FleetNameProfileItem(Parcel in) {
        super(in);
    }

    @Override
    public String getFromProfile(Profile p) {
        // The key lookup sits outside the try, so a null fragment is not caught by the handler
        // below.
        String fleetNameKey = fragment.getResources().getString(R.string.fleet_name_key);
        // A null or malformed rawBody or a missing key makes the JSON calls throw; the error is
        // logged and an empty string is shown.
        try {
            JSONObject jsonObject = new JSONObject(p.rawBody);
            return jsonObject.getString(fleetNameKey);
        } catch (Exception e) {
            CLog.e("ProfileFleetNameItem","Unable to deserialize the profile rawBody", e);
            return "";
        }
    }

    @Override
    public void setToProfile(Profile p) {
        // uneditable
    }

    @Override
    public void logChange() {

        // Don't log anything

    }
}
