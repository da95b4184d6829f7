package com.talvario.drivewell.managers.models;

import android.text.TextUtils;

import com.talvario.drivewell.types.groups.ProfileField;

import java.util.ArrayList;
import java.util.List;

/**
 * Another driver of the user's policy group, built from that member's profile fields. A member
 * whose "mobile" field is already stored counts as connected; for the others the number to
 * invite is the typed one, or the policy "phone" field.
 */
public class GroupUserProfile {

    private static final String FIELD_FIRST_NAME = "first_name";
    private static final String FIELD_LAST_NAME = "last_name";
    private static final String FIELD_MOBILE = "mobile";
    private static final String FIELD_PHONE = "phone";

    private final List<ProfileField> mProfileFields;
    private final long mShortUserId;
    private String mPhoneNumber;

    public GroupUserProfile(List<ProfileField> profileFields, Long shortUserId) {
        mProfileFields = profileFields != null ? profileFields : new ArrayList<>();
        mShortUserId = shortUserId != null ? shortUserId : -1L;
    }

    public long shortUserId() {
        return mShortUserId;
    }

    public List<ProfileField> getProfileFields() {
        return mProfileFields;
    }

    private ProfileField getField(String name) {
        for (ProfileField field : mProfileFields) {
            if (field != null && name.equals(field.fieldName)) {
                return field;
            }
        }
        return null;
    }

    private String getFieldValue(String name) {
        ProfileField field = getField(name);
        return field != null && !TextUtils.isEmpty(field.fieldValue) ? field.fieldValue : null;
    }

    /**
     * The server id of the named field, or null when the member has no such field yet.
     */
    public Long getFieldId(String name) {
        ProfileField field = getField(name);
        return field != null ? field.id : null;
    }

    public String fullName() {
        String first = getFieldValue(FIELD_FIRST_NAME);
        String last = getFieldValue(FIELD_LAST_NAME);
        if (first == null) {
            return last != null ? last : "";
        }
        return last != null ? first + " " + last : first;
    }

    public boolean hasValidFullname() {
        return !TextUtils.isEmpty(fullName().trim());
    }

    public boolean alreadyConnected() {
        return getFieldValue(FIELD_MOBILE) != null;
    }

    /**
     * The typed number when one was set, else the stored mobile, else the policy phone.
     */
    public String phoneNumber() {
        if (!TextUtils.isEmpty(mPhoneNumber)) {
            return mPhoneNumber;
        }
        String mobile = getFieldValue(FIELD_MOBILE);
        return mobile != null ? mobile : getFieldValue(FIELD_PHONE);
    }

    public void setPhoneNumber(String phoneNumber) {
        mPhoneNumber = phoneNumber;
    }

    public boolean hasPhoneNumber() {
        return !TextUtils.isEmpty(phoneNumber());
    }
}
