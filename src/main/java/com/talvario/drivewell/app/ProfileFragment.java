/*
 * Shows the signed-in user's profile as a header photo, an optional achievements card and a column
 * of editable or read-only rows, chosen and ordered by resource configuration. onCreate reads the
 * configuration and restores the photo handler. onActivityCreated settles whether badges are shown
 * and then configureUI builds the views and the rows. onResume starts a profile fetch and
 * registers for bus events, and onPause undoes both. Each profile, whether it arrives from the
 * fetch or from the bus, goes through processProfileChanges, which caches it and pushes it into
 * every row. mProfileItems is created in configureUI and must exist before any profile is applied.
 */
package com.talvario.drivewell.app;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.talvario.drivewell.R;
import com.talvario.drivewell.adapters.BadgeAdapter;
import com.talvario.drivewell.app.profileItems.ActivationCodeProfileItem;
import com.talvario.drivewell.app.profileItems.BirthdayProfileItem;
import com.talvario.drivewell.app.profileItems.CustomerKeyProfileItem;
import com.talvario.drivewell.app.profileItems.EmailProfileItem;
import com.talvario.drivewell.app.profileItems.FirstNameProfileItem;
import com.talvario.drivewell.app.profileItems.FleetNameProfileItem;
import com.talvario.drivewell.app.profileItems.GroupIdProfileItem;
import com.talvario.drivewell.app.profileItems.IDProfileItem;
import com.talvario.drivewell.app.profileItems.InternationalPhoneNumberProfileItem;
import com.talvario.drivewell.app.profileItems.LastNameProfileItem;
import com.talvario.drivewell.app.profileItems.LocalChapterProfileItem;
import com.talvario.drivewell.app.profileItems.MobileProfileItem;
import com.talvario.drivewell.app.profileItems.NamePrimaryProfileItem;
import com.talvario.drivewell.app.profileItems.NameSecondaryProfileItem;
import com.talvario.drivewell.app.profileItems.PolicyNumberProfileItem;
import com.talvario.drivewell.app.profileItems.ProfileItem;
import com.talvario.drivewell.app.profileItems.RegTokenProfileItem;
import com.talvario.drivewell.app.profileItems.USFormattedMobileProfileItem;
import com.talvario.drivewell.app.profileItems.UsernameProfileItem;
import com.talvario.drivewell.app.profileItems.ZipCodeProfileItem;
import com.talvario.drivewell.cards.AchievementsCardManager;
import com.talvario.drivewell.features.crashAssist.util.CrashAssistUtilsKt;
import com.talvario.drivewell.types.PermissionGranted;
import com.talvario.drivewell.util.ConfigUtils;
import com.talvario.drivewell.util.DataCache;
import com.talvario.drivewell.widgets.ProfilePhotoHandler;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talvario.sdk.CLog;
import com.talvario.sdk.UserManager;
import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.Profile;
import com.talvario.sdk.types.ProfilePhotoResponse;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.squareup.otto.Subscribe;
import androidx.core.content.ContextCompat;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ProfileFragment extends DwFragment {
    public static final String TAG = "ProfileFragment";

    /**
     * Self reference set in onCreate and handed to the photo handler and to every row item as its
     * owning fragment.
     */
    protected ProfileFragment mFragment;
    /**
     * Kept in a field so the same object registered on the bus in onResume is the one unregistered
     * in onPause.
     */
    BaseSubscriber mBaseSubscriber = new BaseSubscriber();
    protected View mHeader;
    protected BadgeAdapter mAdapter;
    /**
     * Row items in the order addProfileItems built them; null until configureUI creates a fresh
     * list, and processProfileChanges iterates it.
     */
    protected List<ProfileItem> mProfileItems;
    public View mBadgesLayout;
    protected LinearLayout mProfileRowsLayout;
    protected AchievementsCardManager achievementsCardManager;
    protected LinearLayout profileHeaderLayout;
    protected RoundedImageView mProfilePic;
    /**
     * Keys from R.array.profile_items; their order sets the row order, and each key is matched
     * against a profile string resource in addProfileItems.
     */
    protected String[] profileItems;
    protected boolean mIsPhotoEnabled;
    protected ProfilePhotoHandler mPhotoHandler;
    /**
     * Replaced from config in onActivityCreated before configureUI runs, so the later lifecycle
     * methods all see the same value.
     */
    private boolean mBadgesEnabled = true;
    /**
     * Subscription of the fetch currently in flight; cleared when the fetch completes or the
     * fragment pauses.
     */
    private Disposable profileChangeDisposable = null;

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    public class BaseSubscriber {
        @Subscribe
        public void onPermissionGranted(PermissionGranted perms) {
            handlePermissionGranted(perms);
        }

        @Subscribe
        public void onProfileChanged(Profile profile) {
            processProfileChanges(profile);
        }

        @Subscribe
        public void onProfilePhotoChanged(ProfilePhotoResponse resp) {
            handleProfilePhotoChanged(resp);
        }
    }

    /**
     * The PermissionGranted contents are only logged, never checked, so any such event reopens the
     * photo source dialog while the handler exists.
     */
    public void handlePermissionGranted(PermissionGranted permissions) {
        CLog.v(TAG, "onPermissionGranted " + permissions);
        if (mPhotoHandler != null) {
            mPhotoHandler.showImageIntentDialog();
        }
    }

    /**
     * Cached responses are skipped. An HTTP 200 with a null URL means the photo was removed, so
     * the user gets a toast and the handler is given null. Any other code shows the upload failure
     * toast.
     */
    public void handleProfilePhotoChanged(ProfilePhotoResponse resp) {
        CLog.v(TAG, "onProfilePhotoChanged " + resp);
        if (resp.isCached()) {
            CLog.e(TAG, "onProfilePhotoChanged: not loading cached");
            return;
        }
        if (resp.httpCode == 200) {
            if (resp.photoUrl == null) {
                mActivity.toast(TAG, getString(R.string.picture_deleted), Toast.LENGTH_LONG);
            }
            mPhotoHandler.setProfilePhotoImage(resp.photoUrl);
        } else {
            toast(TAG, getString(R.string.profilePhotoUploadFailureBody), Toast.LENGTH_LONG);
        }
    }

    /**
     * Profiles that are neither successful nor cached are dropped whole. The DataCache post comes
     * first, and the currentProfile observer added in configureUI then updates the photo through
     * the handler. After that, each row takes its own value from the profile.
     */
    public void processProfileChanges(Profile profile) {
        CLog.d(TAG, "onProfileChanged: " + profile);
        if (profile.isSuccess || profile.isCached()) {
            DataCache.get().post(profile);
            for (ProfileItem profileItem : mProfileItems) {
                profileItem.set(profile);
            }

            // With photos enabled, a null URL leaves whatever image is already shown; the view is
            // made visible either way.
            if (mIsPhotoEnabled) {
                if (profile.photoUrl != null) {
                    // Picasso shows photo_default until the download finishes; tagging with TAG
                    // groups these requests under this fragment's name.
                    RequestCreator creator = Picasso.get().load(profile.photoUrl);
                    creator.tag(TAG);
                    creator.placeholder(R.drawable.photo_default);
                    creator.into(mProfilePic);
                }
                mProfilePic.setVisibility(View.VISIBLE);
            } else {
                mProfilePic.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The resource values are read once here. The photo handler is created before any views exist
     * so it can restore saved state now, and configureUI attaches its views later.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutResId = R.layout.fragment_profile;
        mTitleResId = R.string.menu_profile;
        profileItems = getResources().getStringArray(R.array.profile_items);
        mIsPhotoEnabled = getResources().getBoolean(R.bool.isProfilePictureEnabled);
        mFragment = this;

        mPhotoHandler = new ProfilePhotoHandler(mFragment);
        mPhotoHandler.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Walks the configured keys and appends one row per recognised key; a key that matches none of
     * the string resources is skipped without notice. Each item gets the row container and the
     * activity. Editability comes from a field-specific boolean resource, the shared
     * areProfileItemsEditableByDefault flag, or a fixed false.
     */
    public void addProfileItems() {

        boolean isPhoneNumberInProfileItems = false;

        // Each comparison reads the string resource again, so keys must equal the resource text
        // exactly, including case.
        for (String profileItem : profileItems) {
            // add name items
            if (profileItem.equals(mActivity.getResources().getString(R.string.profile_firstname))) {
                // Only add an editable first name field if we're not showing last name first
                if (!getResources().getBoolean(R.bool.displayNameAsLastNameFirstName)) {
                    mProfileItems.add(new FirstNameProfileItem(mFragment, R.string.profile_firstname, R.string.first_name_hint, getResources().getBoolean(R.bool.areProfileItemsEditableByDefault), null, mProfileRowsLayout, null, mActivity));
                } else {
                    // When names are displayed last name first, the first name row is always
                    // read-only.
                    mProfileItems.add(new FirstNameProfileItem(mFragment, R.string.profile_firstname, R.string.first_name_hint, false, null, mProfileRowsLayout, null, mActivity));
                }
            } else if (profileItem.equals(mActivity.getResources().getString(R.string.profile_lastname))) {
                mProfileItems.add(new LastNameProfileItem(mFragment, R.string.profile_lastname, R.string.last_name_hint, getResources().getBoolean(R.bool.areProfileItemsEditableByDefault), null, mProfileRowsLayout, null, mActivity));
            } else if (profileItem.equals(mActivity.getResources().getString(R.string.profile_name_primary))) {
                mProfileItems.add(new NamePrimaryProfileItem(mFragment, R.string.profile_name_primary, R.string.name_primary_hint, getResources().getBoolean(R.bool.areProfileItemsEditableByDefault), null, mProfileRowsLayout, null, mActivity));
            } else if (profileItem.equals(mActivity.getResources().getString(R.string.profile_name_secondary))) {
                mProfileItems.add(new NameSecondaryProfileItem(mFragment, R.string.profile_name_secondary, R.string.name_secondary_hint, getResources().getBoolean(R.bool.areProfileItemsEditableByDefault), null, mProfileRowsLayout, null, mActivity));
            } else if (profileItem.equals(mActivity.getResources().getString(R.string.profile_username))) {
                mProfileItems.add(new UsernameProfileItem(mFragment, R.string.profile_username, R.string.username_hint, getResources().getBoolean(R.bool.isUserNameEditable), null, mProfileRowsLayout, null, mActivity));
            } else if (profileItem.equals(mActivity.getResources().getString(R.string.profile_mobile))) {

                // Recorded so the check after the loop does not add a second mobile row.
                isPhoneNumberInProfileItems = true;

                addMobileItemToProfile();

            } else if (profileItem.equals(mActivity.getResources().getString(R.string.profile_email))) {
                mProfileItems.add(new EmailProfileItem(mFragment, R.string.profile_email, R.string.email_hint, getResources().getBoolean(R.bool.isProfileEmailEditable), null, mProfileRowsLayout, null, mActivity));
            } else if (profileItem.equals(mActivity.getResources().getString(R.string.profile_birthday))) {
                mProfileItems.add(new BirthdayProfileItem(mFragment, R.string.profile_birthday, R.string.birthday_hint, getResources().getBoolean(R.bool.areProfileItemsEditableByDefault), null, mProfileRowsLayout, null, mActivity));
            } else if (profileItem.equals(mActivity.getResources().getString(R.string.profile_id))) {
                mProfileItems.add(new IDProfileItem(mFragment, R.string.profile_id, R.string.id_hint, getResources().getBoolean(R.bool.areProfileItemsEditableByDefault), null, mProfileRowsLayout, null, mActivity));
            } else if (profileItem.equals(mActivity.getResources().getString(R.string.profile_reg_code))) {
                // The registration token row uses the hint resource as its label and has an empty
                // hint.
                mProfileItems.add(getTokenProfileItem());
            } else if (profileItem.equals(mActivity.getResources().getString(R.string.profile_zip_code))) {
                mProfileItems.add(getZipCodeProfileItem());
            } else if (profileItem.equals(mActivity.getResources().getString(R.string.profile_group_id))) {
                // The two flags are independent, so both enabled gives two group id rows, one
                // editable and one read-only, and neither enabled gives none.
                if (mActivity.getResources().getBoolean(R.bool.isProfileGroupIdEditableEnabled)) {
                    mProfileItems.add(new GroupIdProfileItem(mFragment, R.string.profile_group_id, R.string.group_id_hint, getResources().getBoolean(R.bool.areProfileItemsEditableByDefault), null, mProfileRowsLayout, null, mActivity));
                }
                if (mActivity.getResources().getBoolean(R.bool.isProfileGroupIdUneditableEnabled)) {
                    mProfileItems.add(new GroupIdProfileItem(mFragment, R.string.profile_group_id, R.string.group_id_hint, false, null, mProfileRowsLayout, null, mActivity));
                }
            } else if (profileItem.equals(mActivity.getResources().getString(R.string.profile_policy_number))) {
                // Same pattern as group id: each flag can add its own policy number row.
                if (mActivity.getResources().getBoolean(R.bool.isProfilePolicyNumberEditableEnabled)) {
                    mProfileItems.add(new PolicyNumberProfileItem(mFragment, R.string.profile_policy_number, R.string.policy_number_hint, getResources().getBoolean(R.bool.isPolicyNumberEditable), null, mProfileRowsLayout, null, mActivity));
                }
                if (mActivity.getResources().getBoolean(R.bool.isProfilePolicyNumberUneditableEnabled)) {
                    mProfileItems.add(new PolicyNumberProfileItem(mFragment, R.string.profile_policy_number, R.string.policy_number_hint, false, null, mProfileRowsLayout, null, mActivity));
                }
            } else if (profileItem.equals(mActivity.getResources().getString(R.string.profile_local_chapter))) {
                mProfileItems.add(new LocalChapterProfileItem(mFragment, R.string.profile_local_chapter, R.string.local_chapter_hint, getResources().getBoolean(R.bool.areProfileItemsEditableByDefault), null, mProfileRowsLayout, null, mActivity));
            } else if (profileItem.equals(mActivity.getResources().getString(R.string.profile_customer_key))) {
                // Customer key, activation code and fleet name rows are always read-only.
                mProfileItems.add(new CustomerKeyProfileItem(mFragment, R.string.profile_customer_key, R.string.empty, false, null, mProfileRowsLayout, null, mActivity));
            } else if (profileItem.equals(mActivity.getResources().getString(R.string.activation_code))) {
                mProfileItems.add(new ActivationCodeProfileItem(mFragment, R.string.activation_code, R.string.activation_code, false, null, mProfileRowsLayout, null, mActivity));
            } else if (profileItem.equals(mActivity.getResources().getString(R.string.profile_fleet_name))) {
                mProfileItems.add(new FleetNameProfileItem(mFragment, R.string.profile_fleet_name, R.string.profile_fleet_name, false, null, mProfileRowsLayout, null, mActivity));
            }

        }

        // The crash config is read synchronously. If mobile is not among the keys but collection
        // is enabled, the mobile row goes last. For example, keys [firstname, email] give the rows
        // first name, email, mobile.
        boolean phoneNumberCollectionEnabled = CrashAssistUtilsKt.isPhoneNumberCollectionEnabled(mActivity.crashConfigProvider.getConfigSynchronous());
        if (!isPhoneNumberInProfileItems && phoneNumberCollectionEnabled) {
            addMobileItemToProfile();
        }
    }

    /**
     * International entry takes priority over US SMS formatting, and the plain mobile item is the
     * fallback. All three variants share the isProfileMobileEditable flag.
     */
    private void addMobileItemToProfile() {
        if (getResources().getBoolean(R.bool.isInternationalMobileEnabled)) {
            InternationalPhoneNumberProfileItem internationalPhoneNumProfileItem = new InternationalPhoneNumberProfileItem(mFragment, R.string.profile_mobile, R.string.mobile_hint, getResources().getBoolean(R.bool.isProfileMobileEditable), null, mProfileRowsLayout, null, mActivity);

            mProfileItems.add(internationalPhoneNumProfileItem);
        } else {
            if (getResources().getBoolean(R.bool.use_US_SMS_formatting)) {
                USFormattedMobileProfileItem usMobileProfileItem = getUSFormattedMobileProfileItem();

                mProfileItems.add(usMobileProfileItem);
            } else {
                MobileProfileItem mobileProfileItem = getMobileProfileItem();

                mProfileItems.add(mobileProfileItem);
            }
        }
    }

    /**
     * Plain mobile row with the same label, hint and editability as the other mobile variants.
     */
    public MobileProfileItem getMobileProfileItem() {
        return new MobileProfileItem(mFragment,
                R.string.profile_mobile,
                R.string.mobile_hint,
                getResources().getBoolean(R.bool.isProfileMobileEditable),
                null,
                mProfileRowsLayout,
                null,
                mActivity);
    }

    /**
     * US-formatted variant, picked only when international entry is off and use_US_SMS_formatting
     * is on.
     */
    public USFormattedMobileProfileItem getUSFormattedMobileProfileItem() {
        return new USFormattedMobileProfileItem(mFragment,
                R.string.profile_mobile,
                R.string.mobile_hint,
                getResources().getBoolean(R.bool.isProfileMobileEditable),
                null,
                mProfileRowsLayout,
                null,
                mActivity);
    }

    /**
     * Always read-only, so the token cannot be edited from this screen.
     */
    public RegTokenProfileItem getTokenProfileItem() {
        return new RegTokenProfileItem(mFragment,
                R.string.profile_reg_code_hint,
                R.string.empty,
                false,
                null,
                mProfileRowsLayout,
                null,
                mActivity);
    }

    /**
     * Zip code editability comes from its own resource flag, not the shared default.
     */
    public ZipCodeProfileItem getZipCodeProfileItem() {
        return new ZipCodeProfileItem(mFragment,
                R.string.profile_zip_code,
                R.string.zip_field_hint,
                getResources().getBoolean(R.bool.isProfileZipCodeEditable),
                null,
                mProfileRowsLayout,
                null,
                mActivity);
    }

    /**
     * The container is cleared and the list replaced, so a second call rebuilds the rows without
     * duplicates. The achievements card, when shown, goes into profileHeaderLayout before the rows
     * are built.
     */
    public void configureUI() {
        mProfileRowsLayout = mFragmentView.findViewById(R.id.profileContainerLayout);
        mProfileRowsLayout.removeAllViews();

        mProfileItems = new ArrayList<>();

        achievementsCardManager = new AchievementsCardManager(true);

        profileHeaderLayout = mFragmentView.findViewById(R.id.fragment_profile);

        mHeader = mFragmentView.findViewById(R.id.profile_header);

        mProfilePic = mFragmentView.findViewById(R.id.profile_pic);

        if (mIsPhotoEnabled) {
            ImageView crayonImage = mFragmentView
                    .findViewById(R.id.edit_crayon);

            // The third argument makes the photo read-only when either the remote config key or
            // the profilePhotoUneditable resource turns it on.
            mPhotoHandler.photoInit(
                    mProfilePic,
                    crayonImage,
                    ConfigUtils.isConfigEnabled(mActivity,
                            mActivity.getResources().getString(R.string.mobile_config_key_profile_photo_uneditable),
                            R.bool.profilePhotoUneditable));

            mPhotoHandler.setDefaultPhoto(R.drawable.photo_default);

            // Bound to the view lifecycle, so the observer goes away with the view. Each profile
            // posted to DataCache, including those from processProfileChanges, updates the photo.
            DataCache.get().currentProfile.observe(mFragment.getViewLifecycleOwner(), p -> updateProfilePhotoImage(p));

        } else {
            // Without photos the whole header is hidden, not just the picture.
            mHeader.setVisibility(View.GONE);
        }


        if (!mBadgesEnabled) {
            CLog.v(TAG, "Hiding achievements in semi-live mode");
        }else {
            // The card's layout comes from the manager, and its achievements_layout background is
            // set to clear_white before it is added.
            View achievementsLayout = achievementsCardManager.onActivityCreated(this, profileHeaderLayout);

            ((LinearLayout) achievementsLayout.findViewById(R.id.achievements_layout))
                    .setBackgroundColor(ContextCompat.getColor(mActivity, R.color.clear_white));

            profileHeaderLayout.addView(achievementsLayout);
        }
        addProfileItems();

        // Must run after addProfileItems, because it acts on the final last row.
        removeItemDividerForLastProfileItem();

    }

    /**
     * With no configured rows the list is empty and nothing is changed.
     */
    private void removeItemDividerForLastProfileItem() {
        if (mProfileItems.size() > 0) {
            mProfileItems.get(mProfileItems.size() - 1).removeItemDivider();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Decided before configureUI so the card is built only when enabled; onResume and onPause
        // check the same flag before calling the manager.
        mBadgesEnabled = ConfigUtils.shouldEnableBadges(mActivity);
        configureUI();
    }

    /**
     * Fetch results come back through the observer in fetchProfile, not the bus, so starting the
     * fetch before registering does not lose them.
     */
    @Override
    public void onResume() {
        super.onResume();
        fetchProfile();
        BusProvider.getInstance().register(mBaseSubscriber);
        if (mBadgesEnabled) {
            achievementsCardManager.onProfileAchievementResumed();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the photo handler save its state for onRestoreInstanceState in the next onCreate.
        mPhotoHandler.onSaveInstanceState(outState);
    }

    /**
     * Unregisters first so no bus event reaches the fragment while paused, then disposes any
     * unfinished fetch so its observer stops receiving results.
     */
    @Override
    public void onPause() {
        BusProvider.getInstance().unregister(mBaseSubscriber);
        if (mBadgesEnabled) {
            achievementsCardManager.onProfileAchievementPaused();
        }
        if (profileChangeDisposable != null) {
            profileChangeDisposable.dispose();
            profileChangeDisposable = null;
        }
        super.onPause();

    }

    /**
     * onSubscribe stores the subscription before any result arrives. Every onNext is applied as a
     * profile change, so several emissions are each processed in turn. onComplete disposes and
     * clears the subscription. onError only logs, which leaves the subscription to be disposed in
     * onPause.
     */
    private void fetchProfile() {
        Observer<Profile> observer = new Observer<Profile>() {

            @Override
            public void onComplete() {
                profileChangeDisposable.dispose();
                profileChangeDisposable = null;
            }

            @Override
            public void onError(Throwable e) {
                CLog.e(TAG, "GetProfileResponse" + e.toString());
            }

            @Override
            public void onNext(Profile p) {
                processProfileChanges(p);
            }

            @Override
            public void onSubscribe(Disposable d) {
                profileChangeDisposable = d;
            }
        };

        // requireContext throws if the fragment is not attached, which cannot happen during
        // onResume.
        UserManager.get(requireContext()).getProfile(Profile.class,observer);
    }

    /**
     * A null photo URL is passed through unchanged, leaving the handler to decide what to show.
     */
    private void updateProfilePhotoImage(Profile p) {
        mPhotoHandler.setProfilePhotoImage(p.photoUrl);
    }

}
