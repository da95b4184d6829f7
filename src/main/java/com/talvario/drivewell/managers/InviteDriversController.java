package com.talvario.drivewell.managers;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.talvario.drivewell.R;
import com.talvario.drivewell.managers.models.GroupUserProfile;
import com.talvario.drivewell.util.SMSUtils;
import com.talvario.sdk.types.Profile;

import androidx.appcompat.app.ActionBar;

import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public interface InviteDriversController {
    void getAllDrivers();

    void createInvitationFields(List<GroupUserProfile> state);

    void showAllDriversConnected();

    /**
     * @param success true if operation was performed successfully, false otherwise.
     */
    void performSetupResults(boolean success);

    /**
     * @param editTextHashMap HashMap of EditText fields and whether they are valid.
     */
    void performSetupResultsPair(Map<EditText, Boolean> editTextHashMap);

    void showDialogUI(int titleId, int messageId, boolean isError);

    void shouldDisableNavigation(ActionBar navHostController, boolean isPermissionGranted);

    void handleProgressUserOnContinue(Profile profile,
                                      List<GroupUserProfile> initialDrivers,
                                      List<GroupUserProfile> currDrivers,
                                      List<EditText> editTextsFromLayout);

    void handleIntentResults(int resultCode);

    void continueRegistration();

    void showConnectedDrivers(List<GroupUserProfile> updatedDrivers);

    void updateBackendWithData(Map<GroupUserProfile, Boolean> updatedData);

    void handleSkipInvitation(List<GroupUserProfile> initialDrivers,
                              List<GroupUserProfile> updatedDrivers);

    /**
     * Resolves the marketing material text, or null if none is available.
     */
    String resolveMarketingMaterialTextIfAvailable();

    /**
     * Fields are paired with drivers by index, so initialDrivers must hold at least as many
     * entries as editTextsFromLayout.
     */
    default List<GroupUserProfile> handleContinueUpdateData(List<EditText> editTextsFromLayout,
                                                            List<GroupUserProfile> initialDrivers) {
        HashMap<GroupUserProfile, Boolean> hashMap = new HashMap<>();
        for (int i = 0; i < editTextsFromLayout.size(); i++) {
            EditText phoneNumberEditText = editTextsFromLayout.get(i);
            GroupUserProfile profile = initialDrivers.get(i);
            String input = phoneNumberEditText.getText().toString().trim();
            // Only proceed with validating data if we have something for this node.
            if (!input.isEmpty()) {
                String formattedPhoneNumber = SMSUtils.formatInputToUSCanadianNumber(input);
                // Profile has no phone number yet, or its phone number was changed.
                if (!profile.hasPhoneNumber() || profile.hasPhoneNumber() && !profile.phoneNumber().equalsIgnoreCase(formattedPhoneNumber)) {
                    // The copy goes to the backend map, and the original is updated too, so the
                    // returned list already shows the new numbers.
                    GroupUserProfile updatedProfile = new GroupUserProfile(profile.getProfileFields(), profile.shortUserId());
                    updatedProfile.setPhoneNumber(formattedPhoneNumber);
                    profile.setPhoneNumber(formattedPhoneNumber);
                    hashMap.put(updatedProfile, profile.hasPhoneNumber());
                }
            }
        }
        // Called even when nothing changed, in which case the map is empty.
        updateBackendWithData(hashMap);
        return initialDrivers;
    }

    /**
     * Validates the entered phone numbers, showing a dialog on the first invalid
     * or duplicate number.
     *
     * @param strippedRegexUrl profile of the host user.
     * @param currFamilies     list of families if any.
     * @param currDrivers      list of drivers if any.
     * @param editTextsFromUI  list of edit text fields that we may have modified but have not added to backend.
     */
    default boolean isValidForm(Profile strippedRegexUrl, List<GroupUserProfile> currFamilies,
                                List<GroupUserProfile> currDrivers,
                                List<EditText> editTextsFromUI) {

        // A null host profile fails without showing any dialog.
        if (strippedRegexUrl == null) return false;
        // Need to maintain a list of phone numbers and man you never thought
        // of this huh... A SET!.
        HashSet<String> phoneNumberMaster = new HashSet<>();
        // Add host phone number
        if (strippedRegexUrl.mobile != null) {
            phoneNumberMaster.add(strippedRegexUrl.mobile);
        }
        // Add family members
        for (GroupUserProfile phone : currFamilies) {
            // Profiles without a number may add null here; that never matches a formatted entry.
            phoneNumberMaster.add(phone.phoneNumber());
        }
        // Add drivers
        for (GroupUserProfile phone : currDrivers) {
            phoneNumberMaster.add(phone.phoneNumber());
        }
        // Makes sure that both user family members and drivers are included and
        // not mutually exclusive.
        for (int i = 0; i < editTextsFromUI.size(); i++) {
            EditText currField = editTextsFromUI.get(i);
            String input = currField.getText().toString().trim();
            // No point in validating if text field is EMPTY.
            if (!input.isEmpty()) {
                GroupUserProfile profile = null;
                if (!SMSUtils.isValidUSCanadianNumber(input)) {
                    showDialogUI(R.string.title_invalid_number, R.string.error_invalid_number, true);
                    return false;
                } else {
                    String formattedPhoneNumber = SMSUtils.formatInputToUSCanadianNumber(input);
                    // WAIT!!! If we are updating a driver then skip this test, because
                    // this number could be in the list, but we have to let it pass otherwise we can never update!
                    if (i < currDrivers.size()) {
                        profile = currDrivers.get(i);
                        if (profile.hasPhoneNumber()) {
                            // If we are updating this phone number then skip it!
                            if (formattedPhoneNumber.equalsIgnoreCase(profile.phoneNumber())) {
                                // An unchanged number of an existing driver is already in the set
                                // and would otherwise be reported as its own duplicate.
                                continue;
                            }
                        }
                    }
                    // Only the first invalid or duplicate field gets a dialog, because the method
                    // returns right away.
                    if (phoneNumberMaster.contains(formattedPhoneNumber)) {
                        showDialogUI(R.string.title_duplicate_number, R.string.error_duplicate_number,
                                true);
                        return false;
                    } else {
                        // BOOM!!! ADD TO MASTER ENTRY, so that if the user entered 7898000 again we
                        // WILL CATCH IT!!!!!
                        phoneNumberMaster.add(formattedPhoneNumber);
                    }
                }
            }
        }
        return true;
    }

    default Intent sendInvitationSMS(List<EditText> editTextsFromUI,
                                     String marketing_text) {
        // Raw field text is used, not the formatted number, with each entry ending in ';'. For
        // example, "5551234567" and an empty field give "smsto:5551234567;".
        StringBuilder recipients = new StringBuilder("smsto:");
        // Handle case where multiple recipients are specified in the app.
        for (EditText editText : editTextsFromUI) {
            String phoneNumber = editText.getText().toString().trim();
            if (!phoneNumber.isEmpty()) {
                recipients.append(phoneNumber).append(";");
            }
        }
        // If marketing text is available then choose it, otherwise go with the default.
        String txt = resolveMarketingMaterialTextIfAvailable();
        if (txt != null) {
            // Marketing text from the implementer overrides the caller's text, and the caller's
            // text is used only when it returns null.
            marketing_text = txt;
        }
        String uri = recipients.toString();
        Intent smsIntent = new Intent(Intent.ACTION_SENDTO);
        smsIntent.setData(Uri.parse(uri));
        smsIntent.putExtra("sms_body", marketing_text);
        smsIntent.putExtra("exit_on_sent", true);
        // The intent is only built here, so the caller has to start it.
        return smsIntent;
    }

    int DEBOUNCE_DEFAULT_VALUE = 200;
    int REQUEST_CODE = 1234;

    default TextWatcher getTextWatcher(final PublishSubject<String> textWatcherSubject) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every keystroke with the full current text.
                textWatcherSubject.onNext(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }

    /**
     * True as soon as any one field holds a valid number; an empty list gives false.
     */
    default boolean validateNumberEntry(List<EditText> editTexts) {
        for (EditText phoneNumberEditText : editTexts) {
            String text = phoneNumberEditText.getText().toString().trim();
            if (SMSUtils.isValidUSCanadianNumber(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every field passed in gets a true or false entry, and the returned map holds only the
     * fields from this call.
     */
    default Map<EditText, Boolean> validateNumberEntryPair(List<EditText> editTexts) {
        Map<EditText, Boolean> editTextPairs = new HashMap<>();
        for (EditText phoneNumberEditText : editTexts) {
            String text = phoneNumberEditText.getText().toString().trim();
            if (SMSUtils.isValidUSCanadianNumber(text)) {
                editTextPairs.put(phoneNumberEditText, true);
            } else {
                editTextPairs.put(phoneNumberEditText, false);
            }
        }
        return editTextPairs;
    }
}
