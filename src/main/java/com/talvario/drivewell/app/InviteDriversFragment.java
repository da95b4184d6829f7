/*
 * Runs the invite-drivers screen: drivers are split into connected and not connected, each
 * unconnected driver gets a mobile-number field, and entries are validated after typing pauses. On
 * continue, changed numbers go to the backend, and a success code launches the SMS app before
 * moving on to "TabFragment". onCreate builds the validation pipeline over the still-empty field
 * list, onViewCreated binds the views, and onActivityCreated reads the route arguments, loads
 * drivers and builds the fields. Subscriptions collect in one CompositeDisposable that onDestroy
 * disposes.
 */
package com.talvario.drivewell.app;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talvario.drivewell.R;
import com.talvario.drivewell.api.InviteDriversApiHelper;
import com.talvario.drivewell.managers.InviteDriversController;
import com.talvario.drivewell.managers.models.GroupUserProfile;
import com.talvario.drivewell.types.AppAnalyticsScreenDw;
import com.talvario.drivewell.types.MarketingMaterial;
import com.talvario.drivewell.util.ConfigUtils;
import com.talvario.drivewell.util.DataCache;
import com.talvario.drivewell.util.DigitOnlyInputFilter;
import com.talvario.sdk.CLog;
import com.talvario.sdk.types.AppAnalyticsScreen;
import com.talvario.sdk.types.Profile;

import io.reactivex.internal.observers.ConsumerSingleObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The controller methods are driven by this fragment's own lifecycle callbacks, in the order
 * onCreate, onViewCreated, onActivityCreated.
 */
public class InviteDriversFragment extends DwFragment implements InviteDriversController {
    /**
     * Both route keys are read from the fragment arguments in onActivityCreated, and a missing
     * bundle counts as false.
     */
    public static final String IS_ROUTE_FROM_LOGIN_AUTH = "IS_ROUTE_FROM_LOGIN_AUTH";
    public static final String IS_ROUTE_FROM_MORE_MENU = "IS_ROUTE_FROM_MORE_MENU";
    // Request code used when launching the SMS app for invitations
    private static final int SMS_REQUEST_CODE = 1234;
    public static final String TAG = "InviteDriversFragment";
    private LinearLayout connectedLayout;
    protected Button continueButton;
    protected TextView details;
    private List<GroupUserProfile> mConnectedDrivers;
    /**
     * Filled by getAllDrivers, and replaced on continue by whatever handleContinueUpdateData
     * returns.
     */
    private List<GroupUserProfile> mNonConnectedDrivers;
    protected Button skipButton;
    protected TextView title;
    protected LinearLayout invitationLayout;
    /**
     * Holds one field per unconnected driver, in the driver list's order. The pipeline built in
     * onCreate holds this same list object, so it sees fields added later.
     */
    protected List<EditText> mInvitationFields = new ArrayList();
    private io.reactivex.disposables.CompositeDisposable mCompositeDisposable = new io.reactivex.disposables.CompositeDisposable();
    protected io.reactivex.subjects.PublishSubject mTextWatcherSubject = io.reactivex.subjects.PublishSubject.create();
    /**
     * Set by handleIntentResults and read by shouldDisableNavigation from onActivityCreated.
     */
    boolean mInvitationsDelivered = false;
    /**
     * Links each mobile field to its phone icon so performSetupResultsPair can toggle icons per
     * field.
     */
    Map<EditText,ImageView> mImageTextMap = new HashMap<>();
    protected boolean isFromMoreMenu = false;
    protected boolean isFromLoginAuthPinFragment = false;
    protected TextWatcher phoneNumberFormatting = new PhoneNumberFormattingTextWatcher();

    /**
     * Returns false, after a toast and moving on, when no SMS intent is built or no installed app
     * resolves it. Otherwise it starts the SMS app for a result and logs the SMS event.
     */
    private boolean handleSendingInvitesSMS(List<EditText> invitationFields, String invitationSMSText) {
        Intent intent = sendInvitationSMS(invitationFields, invitationSMSText);
        if (intent == null || intent.resolveActivity(this.mActivity.getPackageManager()) == null) {
            Toast.makeText(getContext(), getString(R.string.no_sms_provider), Toast.LENGTH_SHORT).show();
            CLog.w(TAG, getString(R.string.no_sms_provider));
            continueRegistration();
            return false;
        }
        startActivityForResult(intent, SMS_REQUEST_CODE);
        logTapEventsIfRequired(false);
        return true;
    }

    private void onSkipClicked(View v) {
        skippedInviting();
    }

    private void onContinueClicked(Profile profile, View v) {
        handleProgressUserOnContinue(profile, this.mConnectedDrivers, this.mNonConnectedDrivers, this.mInvitationFields);
    }

    /**
     * Runs on every currentProfile emission, so the continue listener always captures the latest
     * profile.
     */
    private void bindContinueButton(final Profile profile) {
        this.continueButton.setOnClickListener(v -> onContinueClicked(profile, v));
    }

    private static void logSubscribeError(Throwable err) {
        CLog.e("ERROR ENABLING BUTTON", err.getLocalizedMessage());
    }

    private AppAnalyticsScreen getScreenAnalyticsLabel() {
        AppAnalyticsScreenDw label = AppAnalyticsScreenDw.VIEW_INVITE_DRIVERS_ONBOARDING;
        if (this.isFromMoreMenu) {
            return AppAnalyticsScreenDw.VIEW_INVITE_DRIVERS_MORE;
        }
        return label;
    }

    /**
     * Returns a per-field Map when icons are enabled for empty fields, and a single Boolean
     * otherwise. handleValidationResult casts using the same flag.
     */
    private Object validateEntries(boolean showBadEntryDialog, List<EditText> fields, String errorDialogMsg) {
        if (showBadEntryDialog) {
            return validateNumberEntryPair(fields);
        }
        return validateNumberEntry(fields);
    }

    private void handleValidationResult(boolean showBadEntryDialog, Object result) {
        if (result == null) {
            CLog.e(TAG, "result is null");
            return;
        }
        // The cast relies on showBadEntryDialog matching the branch validateEntries took for this
        // result.
        if (showBadEntryDialog) {
            performSetupResultsPair((Map) result);
        } else {
            performSetupResults(((Boolean) result).booleanValue());
        }
    }

    /**
     * A result of 0 refreshes policy members and opens the SMS app, 1 shows the duplicate-number
     * dialog and keeps the user on this screen, and any other value moves on.
     */
    private void handleBackendUpdateResult(Integer result) {
        switch (result) {
            case 0:
                this.mActivity.refreshPolicyMembers();
                if (!handleSendingInvitesSMS(this.mInvitationFields, getString(R.string.invitation_text_message))) {
                    return;
                }
                return;
            case 1:
                this.mActivity.showDialog(R.string.title_duplicate_number, R.string.error_duplicate_number, true);
                return;
            default:
                continueRegistration();
                return;
        }
    }

    /**
     * A failed update request still advances the user instead of leaving the screen stuck.
     */
    private void logProfileFieldsError(Throwable err) {
        Log.e(TAG, " error attempting to make request to profilefields " + err);
        continueRegistration();
    }

    @Override
    public void continueRegistration() {
        this.mActivity.showFragment("TabFragment");
    }

    @Override
    public String resolveMarketingMaterialTextIfAvailable() {
        // The config key falls back to "INVITATION_SMS_TEXT". A missing material or empty text
        // yields null.
        MarketingMaterial invitationSMSMaterial = this.mMarketing.resolve(ConfigUtils.getConfigValue(this.mActivity.getString(R.string.mobile_config_key_invitation_sms_key), "INVITATION_SMS_TEXT"));
        if (invitationSMSMaterial == null || invitationSMSMaterial.getText() == null || TextUtils.isEmpty(invitationSMSMaterial.getText())) {
            return null;
        }
        return invitationSMSMaterial.getText();
    }

    public void logAnalytics(boolean fragmentResumed) {
        this.analyticsLogger.logAnalytics(getScreenAnalyticsLabel(), fragmentResumed);
    }

    public static InviteDriversFragment newInstance() {
        return new InviteDriversFragment();
    }

    /**
     * The up button shows only when the screen was reached from the more menu.
     */
    public void enableBackNavigation(boolean isRouteFromMoreMenu) {
        androidx.appcompat.app.ActionBar supportActionBar = this.mActivity.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(isRouteFromMoreMenu);
            supportActionBar.setHomeButtonEnabled(isRouteFromMoreMenu);
        }
    }

    @Override
    public void shouldDisableNavigation(final androidx.appcompat.app.ActionBar supportActionBar, boolean invitationsDelivered) {
        // Up is always hidden here, and if invitations were already delivered the user moves
        // straight on.
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(false);
        }
        if (invitationsDelivered) {
            continueRegistration();
        }
    }

    private void skippedInviting() {
        logTapEventsIfRequired(true);
        continueRegistration();
    }

    @Override
    public void showAllDriversConnected() {
        // With nobody to invite only the continue button remains, enabled.
        this.invitationLayout.setVisibility(View.GONE);
        this.skipButton.setVisibility(View.GONE);
        this.title.setText(R.string.title_all_connected);
        this.details.setText(R.string.details_all_connected);
        this.continueButton.setText(R.string.continue_text);
        this.continueButton.setEnabled(true);
    }

    @Override
    public void createInvitationFields(List<GroupUserProfile> nonConnectedDrivers) {
        int i = 0;
        if (nonConnectedDrivers.isEmpty()) {
            showAllDriversConnected();
            return;
        }
        TextWatcher textWatcher = getTextWatcher(this.mTextWatcherSubject);
        LayoutInflater inflater = getLayoutInflater();
        while (i < nonConnectedDrivers.size()) {
            View fieldLayout = inflater.inflate(R.layout.field_invite_driver, this.invitationLayout, false);
            TextView name = fieldLayout.findViewById(R.id.name);
            name.setText(nonConnectedDrivers.get(i).fullName() + this.mActivity.getString(R.string.invite_drivers_not_connected));
            EditText oldField = fieldLayout.findViewById(R.id.mobile_field);
            EditText newField = setupMobileField(oldField);
            // One watcher, built over mTextWatcherSubject, is shared by every field and feeds the
            // debounced validation.
            newField.addTextChangedListener(textWatcher);
            // The watcher is attached before setText, so a prefilled number is validated just like
            // typed input.
            if (ConfigUtils.shouldPrefillContactNumberInInviteDrivers(this.mActivity) && nonConnectedDrivers.get(i).phoneNumber() != null) {
                newField.setText(formatPhoneNumber(nonConnectedDrivers.get(i).phoneNumber()));
            }
            this.mInvitationFields.add(newField);
            this.invitationLayout.addView(fieldLayout);
            // A negative id from an override, or a row lacking that view, skips the icon entirely.
            if (getIconResId() > -1 && fieldLayout.findViewById(getIconResId()) != null) {
                boolean shouldDisableIcon = getContext().getResources().getBoolean(R.bool.enableIconsForEmptyFields);
                ImageView icon = fieldLayout.findViewById(getIconResId());
                // When enableIconsForEmptyFields is true, icons start disabled until
                // performSetupResultsPair enables them per valid field.
                if (shouldDisableIcon) {
                    icon.setEnabled(false);
                } else {
                    icon.setEnabled(true);
                }
                connectIconIfAvailable(newField, icon);
            }
            i++;
        }
    }

    public void connectIconIfAvailable(EditText mobileField, ImageView icon) {
        this.mImageTextMap.put(mobileField, icon);
    }

    @Override
    public void showConnectedDrivers(List<GroupUserProfile> connectedDrivers) {
        // Without connected drivers, the whole connected section is hidden.
        if (connectedDrivers.isEmpty()) {
            this.connectedLayout.setVisibility(View.GONE);
            return;
        }
        LayoutInflater inflater = getLayoutInflater();
        for (int i = 0; i < connectedDrivers.size(); i++) {
            TextView item = (TextView) inflater.inflate(R.layout.text_view_connected_driver, this.connectedLayout, false);
            if (item != null) {
                item.setText(connectedDrivers.get(i).fullName());
                this.connectedLayout.addView(item);
            }
        }
    }

    /**
     * For example, with international texting off, "12345678901" has 11 digits and a leading '1',
     * so it becomes "2345678901". Region formatting applies only when international texting is on
     * and the SIM country is known.
     */
    public String formatPhoneNumber(String number) {
        String phoneNumber = number;
        boolean isInternationalTextingEnabled = this.mActivity.getResources().getBoolean(R.bool.isInternationalMobileEnabled);
        if (!isInternationalTextingEnabled && phoneNumber.length() == 11 && phoneNumber.charAt(0) == '1') {
            phoneNumber = phoneNumber.substring(1);
        }
        if (getContext() == null) {
            return phoneNumber;
        }
        // The system "phone" service gives the SIM's ISO country, uppercased as the region for
        // PhoneNumberUtils.formatNumber. An empty code returns the number unformatted.
        String code = ((TelephonyManager) getContext().getSystemService("phone")).getSimCountryIso().toUpperCase();
        if (TextUtils.isEmpty(code)) {
            return phoneNumber;
        }
        if (isInternationalTextingEnabled) {
            phoneNumber = PhoneNumberUtils.formatNumber(phoneNumber, code);
        }
        return phoneNumber;
    }

    @Override
    public void getAllDrivers() {
        InviteDriversApiHelper apiHelper = InviteDriversApiHelper.getInstance();
        if (!apiHelper.getCachedProfiles().isEmpty()) {
            ArrayList<GroupUserProfile> allDrivers = apiHelper.getCachedProfiles();
            this.mConnectedDrivers = new ArrayList();
            this.mNonConnectedDrivers = new ArrayList();
            for (GroupUserProfile groupUserProfile : allDrivers) {
                if (groupUserProfile.alreadyConnected()) {
                    this.mConnectedDrivers.add(groupUserProfile);
                } else {
                    this.mNonConnectedDrivers.add(groupUserProfile);
                }
            }
            return;
        }
        this.mNonConnectedDrivers = this.mActivity.getNonConnectedDrivers();
        this.mConnectedDrivers = this.mActivity.getConnectedDrivers();
    }

    @Override
    public void handleIntentResults(int requestCode) {
        // Only the request code is compared, since no result code reaches this method.
        if (requestCode == SMS_REQUEST_CODE) {
            this.mInvitationsDelivered = true;
        }
    }

    @Override
    public void updateBackendWithData(Map<GroupUserProfile,Boolean> changedFieldsMap) {
        io.reactivex.Single<Integer> updateDataResponse = InviteDriversApiHelper.getInstance().updateUserProfilesMobileField(changedFieldsMap, this.mActivity);
        io.reactivex.Single<Integer> backgroundData = updateDataResponse.subscribeOn(io.reactivex.schedulers.Schedulers.io());
        io.reactivex.Single<Integer> subscribeData = backgroundData.observeOn(AndroidSchedulers.mainThread());
        ConsumerSingleObserver<Integer> observer = new ConsumerSingleObserver<>(this::handleBackendUpdateResult, this::logProfileFieldsError);
        subscribeData.subscribe(observer);
        this.mCompositeDisposable.add(observer);
    }

    @Override
    public void showDialogUI(int title, int message, boolean showEntryError) {
        TabActivity localActivity = this.mActivity;
        if (localActivity != null) {
            localActivity.showDialog(title, message, showEntryError);
        }
    }

    /**
     * Returns the same EditText it receives. On each text change it reinstalls a length limit from
     * resources plus a digit-only filter.
     */
    public EditText setupMobileField(EditText mobileField) {
        mobileField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mobileField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(InviteDriversFragment.this.mActivity.getResources().getInteger(R.integer.inviteDriverMobileMaxLength)), new DigitOnlyInputFilter()});
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return mobileField;
    }

    @Override
    public void performSetupResults(boolean resultToSet) {
        View view = this.continueButton;
        if (view != null) {
            view.setEnabled(resultToSet);
        }
    }

    @Override
    public void performSetupResultsPair(Map<EditText,Boolean> unMaskedFields) {
        boolean result;
        for (Map.Entry<EditText, Boolean> curEntry : unMaskedFields.entrySet()) {
            if (curEntry.getKey() != null) {
                EditText curEditText = curEntry.getKey();
                ImageView iv = this.mImageTextMap.get(curEditText);
                boolean result2 = false;
                if (curEntry.getValue() != null) {
                    result2 = curEntry.getValue().booleanValue();
                }
                if (iv != null) {
                    iv.setEnabled(result2);
                }
            }
        }
        View view = this.continueButton;
        if (unMaskedFields.containsValue(true)) {
            result = true;
        } else {
            result = false;
        }
        view.setEnabled(result);
    }

    // Validates the invitation fields whenever their text changes and updates the UI on the main thread
    public void setupSubscriptions(io.reactivex.disposables.CompositeDisposable compositeDisposable, io.reactivex.subjects.PublishSubject textWatcherSubjectParam, final List<EditText> invitationFields) {
        // The flag is read once, so the branch and cast stay fixed for the life of the
        // subscription.
        final boolean showBadEntryDialog = getContext().getResources().getBoolean(R.bool.enableIconsForEmptyFields);
        TimeUnit unit = TimeUnit.MILLISECONDS;
        Scheduler scheduler = io.reactivex.schedulers.Schedulers.computation();
        // Emissions pass only after DEBOUNCE_DEFAULT_VALUE milliseconds without a change, and
        // distinctUntilChanged drops repeats. Validation therefore runs on the computation thread,
        // and only the result handling moves to the main thread.
        io.reactivex.Observable<Object> scheduledTextChanges = ((io.reactivex.Observable<Object>) textWatcherSubjectParam).debounce(DEBOUNCE_DEFAULT_VALUE, unit, scheduler);
        io.reactivex.Observable<Object> textChanges = scheduledTextChanges.distinctUntilChanged();
        compositeDisposable.add(textChanges.map(text -> validateEntries(showBadEntryDialog, invitationFields, (String) text))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleValidationResult(showBadEntryDialog, result), error -> logSubscribeError((Throwable) error)));
    }

    @Override
    public void handleProgressUserOnContinue(Profile profile, List<GroupUserProfile> connectedDrivers, List<GroupUserProfile> nonConnectedDrivers, List<EditText> invitationFields) {
        // Empty invitation fields mean nobody needs inviting, so the user moves on. Otherwise the
        // updated unconnected list is stored.
        if (isValidForm(profile, connectedDrivers, nonConnectedDrivers, invitationFields)) {
            if (invitationFields.isEmpty()) {
                continueRegistration();
            } else {
                this.mNonConnectedDrivers = handleContinueUpdateData(this.mInvitationFields, nonConnectedDrivers);
            }
        }
    }

    @Override
    public void handleSkipInvitation(List<GroupUserProfile> connectedDrivers, List<GroupUserProfile> nonConnectedDrivers) {
        // With no drivers at all the screen is bypassed. Otherwise both the invitation and
        // connected sections are built.
        if (nonConnectedDrivers.isEmpty() && connectedDrivers.isEmpty()) {
            continueRegistration();
            return;
        }
        createInvitationFields(nonConnectedDrivers);
        showConnectedDrivers(connectedDrivers);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // It passes SMS_REQUEST_CODE rather than requestCode, so every result arriving here sets
        // mInvitationsDelivered.
        handleIntentResults(SMS_REQUEST_CODE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        boolean z = false;
        this.isFromMoreMenu = getArguments() != null && getArguments().getBoolean(IS_ROUTE_FROM_MORE_MENU, false);
        if (!(getArguments() == null || !getArguments().getBoolean(IS_ROUTE_FROM_LOGIN_AUTH, false))) {
            z = true;
        }
        this.isFromLoginAuthPinFragment = z;
        // Drivers must load before handleSkipInvitation, which reads both lists.
        getAllDrivers();
        handleSkipInvitation(this.mConnectedDrivers, this.mNonConnectedDrivers);
        shouldDisableNavigation(this.mActivity.getSupportActionBar(), this.mInvitationsDelivered);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.title = this.mFragmentView.findViewById(R.id.title);
        TextView connectedTitle = this.mFragmentView.findViewById(R.id.connected_title);
        if (this.mActivity.getResources().getBoolean(R.bool.showInviteDriversTitleInBold)) {
            this.title.setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL);
            connectedTitle.setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL);
        }
        this.details = this.mFragmentView.findViewById(R.id.details);
        this.invitationLayout = this.mFragmentView.findViewById(R.id.invitation_layout);
        this.connectedLayout = this.mFragmentView.findViewById(R.id.connected_layout);
        this.skipButton = this.mFragmentView.findViewById(R.id.skip_button);
        this.skipButton.setOnClickListener(this::onSkipClicked);
        this.continueButton = this.mFragmentView.findViewById(R.id.continue_button);
        this.continueButton.setEnabled(false);
        // Continue starts disabled and is enabled only by validation. The profile is observed with
        // the view lifecycle, so the listener binding stops with the view.
        DataCache.get().currentProfile.observe(getViewLifecycleOwner(), profile -> bindContinueButton(profile));
    }

    /**
     * Public so another id can be returned. A negative value disables icon wiring in
     * createInvitationFields.
     */
    public int getIconResId() {
        return R.id.icon_phone;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title and layout ids are set before the view is created. The validation pipeline is
        // subscribed once per fragment instance, not once per view.
        this.mTitleResId = R.string.toolbar_title_invite_drivers;
        this.mLayoutResId = R.layout.fragment_invite_drivers;
        setupSubscriptions(this.mCompositeDisposable, this.mTextWatcherSubject, this.mInvitationFields);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        io.reactivex.disposables.CompositeDisposable disposableBag = this.mCompositeDisposable;
        if (disposableBag != null) {
            // Once disposed, the composite also disposes anything added later, so it cannot be
            // reused.
            disposableBag.dispose();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        logAnalytics(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        logAnalytics(true);
        // Only when the config hides skip: from the login-auth PIN screen, up is disabled and skip
        // is shown; otherwise up is enabled and skip is gone.
        if (ConfigUtils.shouldHideSkipButton(this.mActivity)) {
            if (this.isFromLoginAuthPinFragment) {
                this.mActivity.setDisplayHomeAsUpEnabled(false);
                this.skipButton.setVisibility(View.VISIBLE);
            } else {
                this.mActivity.setDisplayHomeAsUpEnabled(true);
                this.skipButton.setVisibility(View.GONE);
            }
        }
        // Runs after the config branch, so it sets the action bar's up button from isFromMoreMenu
        // last.
        enableBackNavigation(this.isFromMoreMenu);
    }

    public void logTapEventsIfRequired(boolean isSkipped) {
        // A skip logs the skipped event, and a launched SMS app logs the SMS-invoked event, both
        // under the current screen label.
        this.analyticsLogger.logEvent(getScreenAnalyticsLabel(), isSkipped ? AppAnalyticsScreenDw.INVITE_DRIVERS_SKIPPED : AppAnalyticsScreenDw.INVITE_DRIVERS_SMS_INVOKED);
    }
}
