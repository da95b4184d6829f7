/*
 * Edits a date of birth through a DatePickerDialog instead of typing. getFromProfile converts the
 * stored UTC date to local midnight of the same calendar day, keeps it in mBirthday and shows it
 * as yyyy-MM-dd. The picker's listener overwrites mBirthday and the field text. setToProfile turns
 * mBirthday back into UTC midnight with toUtcMidnight.
 */
package com.talvario.drivewell.app.profileItems;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.fragment.app.Fragment;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.DwApp;
import com.talvario.sdk.types.Profile;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Date-of-birth field edited only through a DatePickerDialog. mBirthday holds the current value
 * and setToProfile writes its calendar day as UTC midnight.
 */
public class BirthdayProfileItem extends ProfileItem {
    public static final Parcelable.Creator<BirthdayProfileItem> CREATOR = new Parcelable.Creator<BirthdayProfileItem>() {
        public BirthdayProfileItem createFromParcel(Parcel in) {
            return new BirthdayProfileItem(in);
        }

        public BirthdayProfileItem[] newArray(int size) {
            return new BirthdayProfileItem[size];
        }
    };
    /**
     * Set by the view constructor and again by setEditText; an item rebuilt from a Parcel has none
     * until setEditText runs.
     */
    protected Fragment frag;
    private Date mBirthday;
    /**
     * Stays null until setupDOBPickerDialog runs, which is why the click listener checks it before
     * showing.
     */
    private DatePickerDialog mDOBPickerDialog;

    public BirthdayProfileItem(Fragment frag, int mFieldLabelId, int mPos, boolean mIsHeader, String mHint, ViewGroup rootView, TextWatcher textWatcher, DwApp mActivity) {
        super(frag, mFieldLabelId, mPos, mIsHeader, mHint, rootView, textWatcher, mActivity);
        this.frag = frag;

    }

    public BirthdayProfileItem(Parcel in) {
        super(in);
    }

    public static Date getBirthday(BirthdayProfileItem p) {
        return p.mBirthday;
    }

    public static DatePickerDialog getDOBPickerDialog(BirthdayProfileItem p) {
        return p.mDOBPickerDialog;
    }

    public static void setBirthday(BirthdayProfileItem p, Date d) {
        p.mBirthday = d;
    }

    private void setupDOBPickerDialog(){
        // With no birthday yet, the picker opens at today's date.
        Calendar c = Calendar.getInstance();
        if (mBirthday!= null)
        {
            c.setTime(mBirthday);
        }

        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog.OnDateSetListener mDateListener = new DatePickerDialog.OnDateSetListener()
        {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
            {
                Calendar date = Calendar.getInstance();
                // Only year, month and day are replaced, so the stored Date keeps the current time
                // of day; the month is zero-based as the picker supplies it.
                date.set(year, monthOfYear, dayOfMonth);
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

                setBirthday(BirthdayProfileItem.this,date.getTime());
                editText.setText(dateFormat.format(getBirthday(BirthdayProfileItem.this)));

            }
        };

        // frag.getActivity() needs the fragment to be attached when setEditText builds the dialog.
        mDOBPickerDialog = new DatePickerDialog(frag.getActivity(), R.style.BirthdayPickerStyle, mDateListener, year, month, day);
        mDOBPickerDialog.setTitle(R.string.dob_picker_dialog_title);
        // Passing the dialog itself as the button listener keeps DatePickerDialog's own handling
        // for the relabelled upper-case buttons.
        mDOBPickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, mActivity.getResources().getString(R.string.cancel).toUpperCase(),mDOBPickerDialog);
        mDOBPickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, mActivity.getResources().getString(R.string.ok).toUpperCase(), mDOBPickerDialog);
        // Dates after the current moment cannot be picked.
        mDOBPickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
    }

    @Override
    public String getFromProfile(Profile p) {
        if (p.birthDate == null) {
            return null;
        } else {
            Calendar c = Calendar.getInstance();
            c.setTime(p.birthDate);
            int zoneOffset = c.get(Calendar.ZONE_OFFSET);
            int dstOffset = c.get(Calendar.DST_OFFSET);
            // Example in UTC+2 with no DST: zoneOffset 7200000 gives offset -120. Then -120 *
            // -60000 is 7200000, so 2000-01-01T00:00Z becomes 1999-12-31T22:00Z, local midnight on
            // 2000-01-01. The division truncates sub-minute offsets.
            int offset = -1 * ((zoneOffset + dstOffset)/60000);
            Date startLocalTime = new Date(c.getTime().getTime() - offset * -60000L);
            // The shifted value replaces mBirthday; setToProfile turns its calendar day back into
            // UTC midnight if the user does not pick a new date.
            mBirthday = startLocalTime;
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

            return dateFormat.format(mBirthday);

        }
    }

    @Override
    public void setToProfile(Profile p) {
        p.birthDate = mBirthday == null ? null : toUtcMidnight(mBirthday);
    }

    /**
     * Keeps the local calendar day and drops the time. For example, 2000-01-01 14:30 local becomes
     * 2000-01-01T00:00:00.000Z, because clear() also zeroes the time fields and milliseconds.
     */
    public static Date toUtcMidnight(Date d) {
        Calendar local = Calendar.getInstance();
        local.setTime(d);
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH));
        return utc.getTime();
    }

    @Override
    public void setEditText(ViewGroup rootView, TextWatcher textWatcher, Fragment frag, String hint) {
        super.setEditText(rootView, textWatcher, frag,hint);
        this.frag = frag;
        // Unfocusable so a tap opens the picker through the click listener.
        editText.setFocusable(false);
        editText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (getDOBPickerDialog(BirthdayProfileItem.this) != null) {
                    getDOBPickerDialog(BirthdayProfileItem.this).show();
                }
            }
        });
        // Runs after frag is assigned, so the dialog is rebuilt from the current mBirthday each
        // time the field is bound.
        setupDOBPickerDialog();

    }


    @Override
    public void logChange() {

        // Don't log anything

    }

}
