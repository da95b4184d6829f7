/*
 * Edits the profile email address and decides from app resources whether it may be left empty.
 * setEditText sets the max length and input type and attaches an EmailScrubbingTextWatcher. It
 * then computes isEmailRequired through requireEmail, and validate and setToProfile both follow
 * that flag. An empty value clears the profile email only when not required; any value failing
 * Utils.isValidEmail leaves the profile unchanged.
 */
package com.talvario.drivewell.app.profileItems;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.DwApp;
import com.talvario.drivewell.types.LoginIdentifier;
import com.talvario.drivewell.util.Utils;
import com.talvario.drivewell.widgets.EmailScrubbingTextWatcher;
import com.talvario.sdk.CLog;
import com.talvario.sdk.types.Profile;

public class EmailProfileItem extends ProfileItem {
    public static final Parcelable.Creator<EmailProfileItem> CREATOR = new Parcelable.Creator<EmailProfileItem>() {
        public EmailProfileItem createFromParcel(Parcel in) {
            return new EmailProfileItem(in);
        }

        public EmailProfileItem[] newArray(int size) {
            return new EmailProfileItem[size];
        }
    };
    public static final String TAG = "EmailProfileItem";
    protected Fragment frag;
    /**
     * Starts true, so until setEditText computes it an empty value is rejected.
     */
    boolean isEmailRequired = true;

    public EmailProfileItem(Fragment frag, int mFieldLabelId, int mPos, boolean mIsHeader, String mHint, ViewGroup rootView, TextWatcher textWatcher, DwApp mActivity) {
        super(frag, mFieldLabelId, mPos, mIsHeader, mHint, rootView, textWatcher, mActivity);

        this.frag = frag;
    }

    public EmailProfileItem(Parcel in) {
        super(in);
    }

    private boolean requireEmail() {
        // Resources cannot be read without an attached fragment, so the check falls back to
        // requiring an email.
        if (frag == null || !frag.isAdded()) {
            return true;
        }
        // The checks run in order: anonymous registration, then emailIsRequiredWithSMSlogin, then
        // the login identifier. Example: false, false and an id mapping to SMS returns false.
        boolean isAnonymousRegistrationEnabled = frag.getResources().getBoolean(R.bool.isAnonymousRegistrationEnabled);
        if (isAnonymousRegistrationEnabled) {
            CLog.d(TAG, "Email not required because anonymous registration is enabled");
            return false;
        }
        boolean emailRequired = frag.getResources().getBoolean(R.bool.emailIsRequiredWithSMSlogin);
        if (emailRequired) {
            return true;
        }
        int id = frag.getResources().getInteger(R.integer.loginIdentifierType);
        //in case no login identifier type is configured
        if (id == -1) {
            return true;
        }

        LoginIdentifier identifier = LoginIdentifier.identifierFrom(id);
        if (identifier == LoginIdentifier.SMS) {
            CLog.d (TAG, "Email not required because the login identifier type is SMS");
            return false;
        }
        CLog.d(TAG, "Email field required");
        return true;
    }

    @Override
    public String getFromProfile(Profile p) {
        return p.email;
    }

    @Override
    public void setEditText(ViewGroup rootView, TextWatcher textWatcher, Fragment frag, String hint) {
        super.setEditText(rootView, textWatcher, frag, hint);

        // default max length for email field
        maxLength = frag.getResources().getInteger(R.integer.emailMaxLength);
        // requireEmail reads the frag field, which is updated from this method's parameter.
        this.frag = frag;
        isEmailRequired = requireEmail();
        editText.addTextChangedListener(new EmailScrubbingTextWatcher(editText));
        setMaxLength(maxLength);
        // Bitwise OR merges the two input-type flag sets from resources.
        setInputType(frag.getResources().getInteger(R.integer.profileTextInputType)
                | frag.getResources().getInteger(R.integer.profileEmailAddressInputType));
        setAdditionalMessage(frag.getResources().getString(R.string.profile_edit_email_additional_info));

    }

    @Override
    public void setToProfile(Profile p) {
        String newEmail = getValue();

        // An empty address is accepted when email is not required
        if ((newEmail.isEmpty()) && (!isEmailRequired)){
            if (p.email != null) {
                // The user has removed the email from the account
                CLog.i(TAG, "User has disassociated e-mail from their account");
            }

            // Set the email to null in the app's profile record to signal that the address was removed
            p.email = null;
        }
        else if (Utils.isValidEmail(newEmail)){
            CLog.d(TAG, "User has updated their e-mail address");
            p.email = newEmail;
        }
    }

    @Override
    public boolean validate(String value) {
        boolean isValid;
        // TextUtils.isEmpty also treats null as empty, while setToProfile calls isEmpty() directly
        // on getValue().
        if (!isEmailRequired && TextUtils.isEmpty(value)) {
            isValid = true;
        } else {
            isValid = Utils.isValidEmail(value);
        }
        // Records the result on the item, so the stored validity matches the value returned.
        setValid(isValid);
        return isValid;
    }

    @Override
    public void logChange() {

        // Don't log anything

    }

}
