/*
 * Base for one profile field, shown either as a read-only row on the profile screen or as an edit
 * row on the edit screen. The constructor stores its settings and calls setup to inflate the
 * display row. setEditText is called separately to inflate the edit row and create editText, which
 * getValue, setMaxLength and setInputType dereference. set loads a value through the subclass's
 * getFromProfile, update compares the current text with that original to fill the changed and
 * valid flags, and the subclass's setToProfile writes the value back. Only the header, editable
 * flag and hint survive parceling, which is how an item is handed to the edit fragment.
 */
package com.talvario.drivewell.app.profileItems;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.DwApp;
import com.talvario.sdk.types.Profile;

public abstract class ProfileItem implements Parcelable {
    public EditText editText;
    protected TextView profileValue;
    /**
     * Text loaded by set; update compares the current field text against it to decide changed.
     */
    String originalValue;
    boolean valid = false;
    boolean changed = false;
    int mHeaderResId;
    protected DwApp mActivity;
    protected View itemDivider;
    protected int hintResId;
    protected Fragment fragment;
    protected ViewGroup containerLayout;
    protected int minLength = 0;
    protected int maxLength = 50;
    /**
     * Set by the constructor or read from a parcel; chooses between opening the edit screen and
     * hiding the arrow, and makes the edit field non-typeable when false.
     */
    boolean isEditable = false;
    // Used to differentiate where this ProfileItem is being used either as a field on the Edit Profile screen(true) or on the Profile screen(false)
    protected Boolean isEditScreen = false;
    public TextView additionalInfoText;

    public void removeItemDivider() {
        if (itemDivider != null) {
            itemDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Called when data is set from the profile
     */
    public void set(Profile profile) {
        // Clears changed first so a reload counts as a fresh baseline. A null value from
        // getFromProfile becomes an empty original. The edit field is used when setEditText has
        // created it; otherwise the display row from setup is used.
        setChanged(false);
        String s = getFromProfile(profile);
        setOriginalValue(s != null ? s : "");
        if (editText != null) {
            editText.setText(originalValue);
        }
        else {
            profileValue.setText(originalValue);
        }
    }

    /**
     * Sets additional message string to be displayed, or hides it if the message is blank.
     * @return Self for call chaining.
     */
    public ProfileItem setAdditionalMessage(String additionalMessage) {
        // A message of only spaces counts as blank and hides the view; additionalInfoText exists
        // only after setEditText.
        if (additionalMessage != null && additionalMessage.trim().length() > 0) {
            additionalInfoText.setText(additionalMessage);
            additionalInfoText.setVisibility(View.VISIBLE);
        }
        else {
            additionalInfoText.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Reset data in the object from the values in the UI control
     */
    public void update() {
        // A null value marks the item invalid without touching changed. Otherwise changed is an
        // exact comparison, so original "abc" and typed "abc " count as changed.
        String string = getValue();

        if (string == null) {
            setValid(false);
        } else {
            /* If the origin value and the string value are null(0), setChanged should be set to false.
               It should prevent activating the button "Save" on the UI
            */
            if (originalValue == null && string.length() == 0) {
                setChanged(false);
            } else {
                setChanged(!string.equals(originalValue));
            }
            // Runs after changed is updated because the base validate rule rejects unchanged text.
            setValid(validate(string));
        }
    }

    /**
     * Configures a selectable profile item: opens the edit screen on click, or hides the next arrow when not editable.
     */
    public void configureEditProfileItem(View profileItemView, ImageView profile_next) {
        // The item parcels itself into the bundle, so the edit fragment receives only the header,
        // editable flag and hint that writeToParcel writes.
        if (isEditable) {
            final Bundle itemBundle = new Bundle();
            itemBundle.putParcelable("EDIT_PROFILE_ITEM_SELECTED", this);
            profileItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.showFragment("EditProfileFragment", itemBundle);
                }
            });
        } else {
            // Non-editable rows get 16 px right padding and no next arrow, and clicking them does
            // nothing.
            profileValue.setPadding(0, 0, 16, 0);
            profile_next.setVisibility(View.GONE);
        }
    }

    public abstract void logChange();

    public abstract String getFromProfile(Profile profile);

    public abstract void setToProfile(Profile profile);

    public String getOriginalValue() {
        return originalValue;
    }

    public void setOriginalValue(String ov) {
        originalValue = ov;
    }

    public void setDirectValueFromRestore(String value) {
        editText.setText(value);
    }

    public String getValue() {
        return editText.getText().toString();
    }

    public boolean validate(String value) {
        String string = value.trim();

        // The length rules differ by side: the trimmed text must reach minLength, while the
        // untrimmed text must not exceed maxLength. With minLength 3, "  ab  " fails. Unchanged
        // text always fails because changed is part of the result, which is also cached in valid.
        valid = (string.length() >= minLength && value.length() <= maxLength && changed);
        return valid;
    }

    public int getHeaderResourceId() {
        return mHeaderResId;
    }

    public void setup(Fragment fragment, int headerResId, int hintResId, boolean isEditable, String additionalMessageStr, ViewGroup parentLayout,
                      TextWatcher watcher) {
        // If the fragment has no activity or there is no parent, nothing is inflated, profileValue
        // stays null and no click handling is set.
        if (fragment != null && fragment.getActivity() != null && parentLayout != null) {
            LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
            final View profileField = inflater.inflate(R.layout.fragment_profile_item, parentLayout, false);
            parentLayout.addView(profileField);
            View row = profileField;
            TextView tv = (TextView) row.findViewById(R.id.profile_field);
            tv.setText(headerResId);
            profileValue = (TextView) profileField.findViewById(R.id.profile_value);

            // The divider is added as a separate child of parentLayout and kept so
            // removeItemDivider can hide it.
            View divider = inflater.inflate(R.layout.item_divider_with_margin, parentLayout, false);
            parentLayout.addView(divider);
            itemDivider = divider;

            // Format and configure the profile item i.e. configure right arrow, item click
            ImageView profile_next = (ImageView) row.findViewById(R.id.profile_next);
            // Runs from inside the constructor, so overrides see only fields the base constructor
            // has already assigned.
            configureEditProfileItem(row.findViewById(R.id.profile_item), profile_next);
        }
    }

    public void setEditText(ViewGroup parentLayout, TextWatcher watcher, Fragment fragment, String additionalMessageStr) {
        // Marks edit-screen mode; editText and additionalInfoText exist only after this method
        // runs.
        this.isEditScreen = true;
        LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
        final View myView = inflater.inflate(R.layout.fragment_profile_row, parentLayout, false);
        parentLayout.addView(myView);
        editText = (EditText) myView.findViewById(R.id.profileRowEditText);
        // Built from maxLength as it stands now; subclasses that change maxLength afterwards call
        // setMaxLength or set their own filter.
        editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
        final ViewGroup rowCont = (ViewGroup) myView.findViewById(R.id.profile_row);
        TextView tvHeader = (TextView) myView.findViewById(R.id.profileRowHeader);
        tvHeader.setText(getHeaderResourceId());
        tvHeader.setTypeface(tvHeader.getTypeface(), Typeface.BOLD);

        /* Gets the additional message text view from the profile_row layout. If a message is
           provided shows the message next to the edit text.
           */
        additionalInfoText = (TextView) myView.findViewById(R.id.profileAddInfo);
        // Unlike setAdditionalMessage, an empty but non-null message keeps the view visible.
        if (additionalMessageStr != null) {
            additionalInfoText.setText(additionalMessageStr);
        } else {
            additionalInfoText.setVisibility(View.GONE);
        }

        if (!isEditable) {
            // TYPE_NULL gives the field no keyboard input type for a non-editable item.
            editText.setInputType(InputType.TYPE_NULL);
        }

        // A hint id of 0 means no hint.
        if (hintResId != 0) {
            editText.setHint(hintResId);
        }

        if (watcher != null) {
            editText.addTextChangedListener(watcher);
        }

        // Checks for any leading or trailing spaces in the edit field and removes them.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                // Trimming runs only when focus leaves and the fragment is still added; the
                // setText call fires the attached watchers again with the trimmed text.
                if (fragment.isAdded() && !hasFocus) {
                    String inputted = editText.getText().toString();
                    if (!inputted.equals(inputted.trim())) {
                        editText.setText(inputted.trim());
                    }
                }
            }
        });

        // This listener handles if the container is tapped rather than the edit text directly.
        rowCont.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                editText.requestFocus();
            }
        });
    }

    /**
     * Replaces every existing filter with a single length filter and updates maxLength, so
     * validate uses the same limit; needs editText from setEditText.
     */
    public ProfileItem setMaxLength(int max) {
        maxLength = max;
        editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(max) });
        return this;
    }

    public ProfileItem setInputType(int typeText) {
        editText.setInputType(typeText);
        return this;
    }

    public void setChanged(boolean c) {
        changed = c;
    }

    public void setValid(boolean b) {
        valid = b;
    }

    public boolean isValid() {
        return valid;
    }

    public boolean isChanged() {
        return changed;
    }

    public boolean isEditable() {
        return isEditable;
    }

    public ProfileItem(Fragment fragment,
                       int headerResId,
                       int hintResId,
                       boolean isEditable,
                       String additionalMessage,
                       ViewGroup parentLayout,
                       TextWatcher watcher,
                       DwApp activity) {
        // Fields are assigned before setup because setup calls configureEditProfileItem, which
        // reads isEditable and mActivity.
        mHeaderResId = headerResId;
        this.isEditable = isEditable;
        mActivity = activity;
        this.hintResId = hintResId;
        this.fragment = fragment;
        this.containerLayout = parentLayout;
        setup(fragment, headerResId, hintResId, isEditable, additionalMessage, parentLayout, watcher);
    }

    public void logChangeIfNecessary() {
        // logChange runs only for items that update marked as changed.
        if (changed) {
            logChange();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (header, editable, hint) must match the reads in the parcel constructor.
        dest.writeInt(mHeaderResId);
        dest.writeInt(isEditable ? 1 : 0);
        dest.writeInt(hintResId);
    }

    public ProfileItem(Parcel in) {
        mHeaderResId = in.readInt();
        // Any nonzero int restores as true.
        isEditable = (in.readInt() == 0 ? false : true);
        hintResId = in.readInt();
        // fragment and containerLayout have not been assigned at this point, so setup's null check
        // skips all inflation and the rebuilt item has no views until setEditText is called.
        setup(fragment, mHeaderResId, hintResId, isEditable, null, containerLayout, null);
    }
}
