package com.talvario.drivewell.app;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.registrationFields.ActivationCodeField;
import com.talvario.drivewell.app.registrationFields.ContractNumberField;
import com.talvario.drivewell.app.registrationFields.DOBField;
import com.talvario.drivewell.app.registrationFields.DriverLicenseField;
import com.talvario.drivewell.app.registrationFields.EmailField;
import com.talvario.drivewell.app.registrationFields.EnrollmentCodeField;
import com.talvario.drivewell.app.registrationFields.FirstNameField;
import com.talvario.drivewell.app.registrationFields.GroupIdField;
import com.talvario.drivewell.app.registrationFields.IDField;
import com.talvario.drivewell.app.registrationFields.LocalChapterField;
import com.talvario.drivewell.app.registrationFields.NamePrimaryField;
import com.talvario.drivewell.app.registrationFields.NameSecondaryField;
import com.talvario.drivewell.app.registrationFields.PhoneNumberField;
import com.talvario.drivewell.app.registrationFields.PolicyNumberField;
import com.talvario.drivewell.app.registrationFields.RegistrationTokenField;
import com.talvario.drivewell.app.registrationFields.TOSAcceptanceField;
import com.talvario.drivewell.app.registrationFields.UsernameField;
import com.talvario.drivewell.app.registrationFields.VehicleRegistrationField;
import com.talvario.drivewell.app.registrationFields.ZipField;
import com.talvario.drivewell.app.registrationFields.model.ZipCodes;
import com.talvario.drivewell.util.ConfigUtils;
import com.talvario.drivewell.widgets.StandardButtonHelper;
import com.talvario.sdk.CLog;
import com.talvario.sdk.Model;
import com.talvario.sdk.UserManager;
import com.talvario.sdk.types.CoreProfile;
import com.talvario.sdk.types.PreregisterResponse;
import com.talvario.sdk.types.Profile;
import com.talvario.sdk.types.RegisterResponse;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Builds and drives the config-driven registration form of one RegistrationFragment page: the
 * page's field types come from R.array.registration_page_fields (comma-separated, one entry per
 * page named in R.array.registration_pages), each type is built by the class initHashMap maps it
 * to. It watches every field's text to enable the continue button, fills the profile from the
 * fields, and continues with a preregister (then the next page) or, on the last page, a register.
 */
public class RegistrationHelper implements TextWatcher {

    private static final String TAG = "RegistrationHelper";

    /** Builds the field of one type for this page. */
    private interface FieldBuilder {
        RegistrationField build(String type);
    }

    /** The profile the pages fill; carried to the next page in getProfileBundle. */
    public Profile p;
    public RegistrationFragment registrationFragment;

    private final DwApp activity;
    private final View fragmentView;
    private final StandardButtonHelper button;
    private final RelativeLayout errorLayout;
    private final LayoutInflater inflater;
    private LinearLayout registrationParentLayout;
    private int headerLayoutId = -1;

    private final HashMap<String, FieldBuilder> fieldBuilders = new HashMap<>();
    private final ArrayList<RegistrationField> fields = new ArrayList<>();

    public RegistrationHelper(DwApp activity, View fragmentView, StandardButtonHelper button, RelativeLayout errorLayout,
                              RegistrationFragment registrationFragment, Profile profile) {
        this.activity = activity;
        this.fragmentView = fragmentView;
        this.button = button;
        this.errorLayout = errorLayout;
        this.registrationFragment = registrationFragment;
        this.p = profile;
        this.inflater = LayoutInflater.from(activity);
    }

    /**
     * The field types this form knows, each with the class that builds its row (the rows go into
     * the form's layout, which displayViews looks up before it builds them).
     */
    public void initHashMap() {
        fieldBuilders.clear();
        fieldBuilders.put("email", type -> new EmailField(type, activity, registrationParentLayout, inflater, this));
        fieldBuilders.put("dob", type -> new DOBField(type, activity, registrationParentLayout, inflater, this));
        fieldBuilders.put("zip", type -> new ZipField(type, activity, registrationParentLayout, inflater, this));
        fieldBuilders.put("firstName", type -> new FirstNameField(type, activity, registrationParentLayout, inflater, this));
        fieldBuilders.put("namePrimary", type -> new NamePrimaryField(type, activity, registrationParentLayout, inflater, this));
        fieldBuilders.put("nameSecondary", type -> new NameSecondaryField(type, activity, registrationParentLayout, inflater, this));
        fieldBuilders.put("phoneNumber", type -> new PhoneNumberField(type, activity, registrationParentLayout, inflater, this));
        fieldBuilders.put("username", type -> new UsernameField(type, activity, registrationParentLayout, inflater, this));
        fieldBuilders.put("id", type -> new IDField(type, activity, registrationParentLayout, inflater, this));
        fieldBuilders.put("contractNumber", type -> new ContractNumberField(activity, type, registrationParentLayout, inflater, this));
        fieldBuilders.put("groupId", type -> new GroupIdField(type, activity, registrationParentLayout, inflater, this));
        fieldBuilders.put("localChapter", type -> new LocalChapterField(type, activity, registrationParentLayout, inflater, this));
        fieldBuilders.put("policyNumber", type -> new PolicyNumberField(type, activity, registrationParentLayout, inflater, this));
        fieldBuilders.put("driverLicense", type -> new DriverLicenseField(type, activity, registrationParentLayout, inflater, this));
        fieldBuilders.put("vehicleRegistration", type -> new VehicleRegistrationField(type, activity, registrationParentLayout, inflater, this));
        fieldBuilders.put("regToken", type -> new RegistrationTokenField(type, activity, registrationParentLayout, inflater, this));
        fieldBuilders.put("enrollmentCode", type -> new EnrollmentCodeField(type, activity, registrationParentLayout, inflater, this));
        fieldBuilders.put("activationCode", type -> new ActivationCodeField(type, activity, registrationParentLayout, inflater, this));
        fieldBuilders.put("tosAcceptance", type -> new TOSAcceptanceField(activity, type, registrationParentLayout, inflater, this));
    }

    public void setHeaderLayoutId(int headerLayoutId) {
        this.headerLayoutId = headerLayoutId;
    }

    /**
     * Shows the header and the rows of the current page's fields, in the configured order; an
     * unknown type is logged and skipped. The continue button then reflects the fields' state.
     */
    public void displayViews() {
        registrationParentLayout = (LinearLayout) fragmentView.findViewById(R.id.registerLayout);
        registrationParentLayout.removeAllViews();
        fields.clear();
        if (headerLayoutId != -1) {
            registrationParentLayout.addView(inflater.inflate(headerLayoutId, registrationParentLayout, false));
        }
        for (String type : getPageFieldTypes(registrationFragment.getCurrentPageName())) {
            FieldBuilder builder = fieldBuilders.get(type);
            if (builder == null) {
                CLog.w(TAG, "displayViews unknown field type " + type);
                continue;
            }
            RegistrationField field = builder.build(type);
            field.setProfile(p);
            field.inflateField();
            fields.add(field);
        }
        checkFields();
    }

    /**
     * Enables the continue button only when every field passes: an optional field may stay empty,
     * any other must be valid and not refused by the fragment's custom check (null = no verdict).
     */
    public boolean checkFields() {
        boolean allValid = true;
        for (RegistrationField field : fields) {
            if (field.isOptional() && field.isEmpty()) {
                continue;
            }
            if (!field.isValid() || Boolean.FALSE.equals(field.isValidCustom())) {
                allValid = false;
            }
        }
        button.setEnabled(allValid);
        return allValid;
    }

    /** Tells the other fields what the field that lost focus holds, so they can autofill from it. */
    public void notifyFieldsOnFocusChanged(RegistrationField field, String text) {
        for (RegistrationField other : fields) {
            if (other != field) {
                other.processFocusAutofill(field, text);
            }
        }
        checkFields();
    }

    /** Each field fills its part of the profile unless the fragment has filled it already. */
    public void fillAllProfileObjects() {
        for (RegistrationField field : fields) {
            if (!field.didFillProfile(p)) {
                field.fillProfile(p);
            }
        }
    }

    /** True when the profile's zip is one of the zip codes of the mobile config. */
    public boolean isZipCodeInList() {
        ZipCodes zipCodes = ConfigUtils.modelFromConfig(activity, ZipCodes.class, R.string.mobile_config_key_registration_zip_codes);
        return zipCodes != null && zipCodes.getListOfZipCodes() != null && p.zip != null
                && zipCodes.getListOfZipCodes().contains(p.zip.trim());
    }

    /**
     * A page followed by another preregisters the profile so far (success moves to the next page);
     * the last page registers it.
     */
    public void continueButtonAction(Model model) {
        button.setLoading(true);
        errorLayout.setVisibility(View.GONE);
        UserManager userManager = UserManager.get(model.getContext());
        if (RegistrationFragment.LAST_PAGE_PAGE_NAME.equals(getNextPageName())) {
            userManager.register(new TypeToken<Profile>() {
            }.getType(), p, new TypeToken<RegisterResponse<CoreProfile>>() {
            }.getType(), registrationFragment.getRegistrationObserver());
        } else {
            userManager.preregister(new TypeToken<Profile>() {
            }.getType(), p, new TypeToken<PreregisterResponse<Profile>>() {
            }.getType(), registrationFragment.getPreRegisterObserver());
        }
    }

    /** Every further page is another RegistrationFragment. */
    public String getNextFragmentTag() {
        return RegistrationFragment.TAG;
    }

    public Bundle getProfileBundle() {
        Bundle bundle = new Bundle();
        bundle.putParcelable(RegistrationFragment.ARG_PROFILE, p);
        bundle.putString(RegistrationFragment.ARG_NEXTPAGE, getNextPageName());
        return bundle;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        checkFields();
    }

    /** The page after the current one, or LAST_PAGE_PAGE_NAME when it is the last (or unknown). */
    private String getNextPageName() {
        String[] pages = activity.getResources().getStringArray(R.array.registration_pages);
        String current = registrationFragment.getCurrentPageName();
        for (int i = 0; i < pages.length - 1; i++) {
            if (pages[i].equals(current)) {
                return pages[i + 1];
            }
        }
        return RegistrationFragment.LAST_PAGE_PAGE_NAME;
    }

    private String[] getPageFieldTypes(String pageName) {
        String[] pages = activity.getResources().getStringArray(R.array.registration_pages);
        String[] pageFields = activity.getResources().getStringArray(R.array.registration_page_fields);
        for (int i = 0; i < pages.length && i < pageFields.length; i++) {
            if (pages[i].equals(pageName)) {
                return pageFields[i].trim().isEmpty() ? new String[0] : pageFields[i].trim().split("\\s*,\\s*");
            }
        }
        return new String[0];
    }
}
