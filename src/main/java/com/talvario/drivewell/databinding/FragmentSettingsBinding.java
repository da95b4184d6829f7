package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.talvario.drivewell.R;
import com.talvario.drivewell.widgets.SwitchWithText;

import rc.ViewFinder;

/**
 * Typed handles to the views of the fragment_settings layout, whose root must be a ScrollView.
 * Every field is required, so after construction none is null.
 */
public final class FragmentSettingsBinding {
  /**
   * Kept private and handed out only through getRoot(), so callers reach the hierarchy through the
   * typed fields.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView aboutDeviceIdValue;

  @NonNull
  public final TextView aboutDriveDetectorValue;

  @NonNull
  public final TextView aboutServerURLHeader;

  @NonNull
  public final TextView aboutServerURLValue;

  @NonNull
  public final TextView aboutUserIdValue;

  @NonNull
  public final TextView aboutVersionValue;

  @NonNull
  public final LinearLayout accountManagementBlock;

  @NonNull
  public final TextView accountManagementHeader;

  /**
   * Each ItemSimpleSettingsBinding field wraps an included row and holds that row's own binding,
   * not a plain view. This holds even where the name ends in Layout.
   */
  @NonNull
  public final ItemSimpleSettingsBinding accountSettingsItem;

  @NonNull
  public final ItemSimpleSettingsBinding audioAlertsLayout;

  @NonNull
  public final Button deregisterButton;

  @NonNull
  public final ConstraintLayout deviceInfo;

  @NonNull
  public final View dividerFive;

  @NonNull
  public final View dividerFour;

  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerThree;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final TextView driveDetectorSubHeader;

  @NonNull
  public final RelativeLayout driveDetectorValueContainer;

  @NonNull
  public final Button editDriveDetectorButton;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView headerPreferences;

  @NonNull
  public final ItemSimpleSettingsBinding manageConsentsItem;

  @NonNull
  public final TextView notificationPermissionBannerView;

  @NonNull
  public final TextView notificationsTitle;

  @NonNull
  public final RelativeLayout notifyMeWhenResultReady;

  @NonNull
  public final TextView notifyMeWhenResultReadyText;

  @NonNull
  public final SwitchCompat settingsCrashAssist;

  @NonNull
  public final TextView settingsCrashAssistKey;

  @NonNull
  public final RelativeLayout settingsCrashAssistLayout;

  @NonNull
  public final SwitchCompat settingsForegroundService;

  @NonNull
  public final TextView settingsForegroundServiceKey;

  @NonNull
  public final RelativeLayout settingsForegroundServiceLayout;

  @NonNull
  public final TextView settingsHeader;

  @NonNull
  public final SwitchCompat settingsNotifyNewFriendRequests;

  @NonNull
  public final RelativeLayout settingsNotifyNewFriendRequestsLayout;

  @NonNull
  public final SwitchCompat settingsNotifyNewResults;

  @NonNull
  public final SwitchCompat settingsRecordBicycle;

  @NonNull
  public final RelativeLayout settingsRecordBicycleLayout;

  @NonNull
  public final TextView settingsSdkHeader;

  @NonNull
  public final TextView settingsSdkValue;

  @NonNull
  public final Spinner settingsSuspend;

  @NonNull
  public final RelativeLayout settingsSuspendContainer;

  @NonNull
  public final RelativeLayout settingsSuspendModeLayout;

  @NonNull
  public final TextView settingsSuspendTextView;

  @NonNull
  public final SwitchWithText settingsUnits;

  @NonNull
  public final RelativeLayout settingsUnitsLayout;

  @NonNull
  public final ImageView settingsWiFiOnlyAbout;

  @NonNull
  public final TextView settingsWiFiOnlyKey;

  @NonNull
  public final RelativeLayout settingsWiFiOnlyLayout;

  /**
   * The casing of settingsWifiOnly differs from settingsWiFiOnlyKey, settingsWiFiOnlyLayout and
   * settingsWiFiOnlyAbout because their view ids differ. Keep each spelling as it stands.
   */
  @NonNull
  public final SwitchCompat settingsWifiOnly;

  @NonNull
  public final View subDivider;

  @NonNull
  public final TextView suspendTextView;

  @NonNull
  public final TextView userIdKey;

  /**
   * Private, so bind() is the only way in. Nullness is ensured by bind() before this runs, not
   * checked here.
   */
  private FragmentSettingsBinding(@NonNull ScrollView rootView, @NonNull TextView aboutDeviceIdValue,
      @NonNull TextView aboutDriveDetectorValue, @NonNull TextView aboutServerURLHeader,
      @NonNull TextView aboutServerURLValue, @NonNull TextView aboutUserIdValue,
      @NonNull TextView aboutVersionValue, @NonNull LinearLayout accountManagementBlock,
      @NonNull TextView accountManagementHeader, @NonNull ItemSimpleSettingsBinding accountSettingsItem,
      @NonNull ItemSimpleSettingsBinding audioAlertsLayout, @NonNull Button deregisterButton,
      @NonNull ConstraintLayout deviceInfo, @NonNull View dividerFive, @NonNull View dividerFour,
      @NonNull View dividerOne, @NonNull View dividerThree, @NonNull View dividerTwo,
      @NonNull TextView driveDetectorSubHeader, @NonNull RelativeLayout driveDetectorValueContainer,
      @NonNull Button editDriveDetectorButton, @NonNull Guideline guideline,
      @NonNull TextView headerPreferences, @NonNull ItemSimpleSettingsBinding manageConsentsItem,
      @NonNull TextView notificationPermissionBannerView, @NonNull TextView notificationsTitle,
      @NonNull RelativeLayout notifyMeWhenResultReady,
      @NonNull TextView notifyMeWhenResultReadyText, @NonNull SwitchCompat settingsCrashAssist,
      @NonNull TextView settingsCrashAssistKey,
      @NonNull RelativeLayout settingsCrashAssistLayout,
      @NonNull SwitchCompat settingsForegroundService,
      @NonNull TextView settingsForegroundServiceKey,
      @NonNull RelativeLayout settingsForegroundServiceLayout, @NonNull TextView settingsHeader,
      @NonNull SwitchCompat settingsNotifyNewFriendRequests,
      @NonNull RelativeLayout settingsNotifyNewFriendRequestsLayout,
      @NonNull SwitchCompat settingsNotifyNewResults, @NonNull SwitchCompat settingsRecordBicycle,
      @NonNull RelativeLayout settingsRecordBicycleLayout, @NonNull TextView settingsSdkHeader,
      @NonNull TextView settingsSdkValue, @NonNull Spinner settingsSuspend,
      @NonNull RelativeLayout settingsSuspendContainer,
      @NonNull RelativeLayout settingsSuspendModeLayout,
      @NonNull TextView settingsSuspendTextView, @NonNull SwitchWithText settingsUnits,
      @NonNull RelativeLayout settingsUnitsLayout, @NonNull ImageView settingsWiFiOnlyAbout,
      @NonNull TextView settingsWiFiOnlyKey, @NonNull RelativeLayout settingsWiFiOnlyLayout,
      @NonNull SwitchCompat settingsWifiOnly, @NonNull View subDivider,
      @NonNull TextView suspendTextView, @NonNull TextView userIdKey) {
    this.rootView = rootView;
    this.aboutDeviceIdValue = aboutDeviceIdValue;
    this.aboutDriveDetectorValue = aboutDriveDetectorValue;
    this.aboutServerURLHeader = aboutServerURLHeader;
    this.aboutServerURLValue = aboutServerURLValue;
    this.aboutUserIdValue = aboutUserIdValue;
    this.aboutVersionValue = aboutVersionValue;
    this.accountManagementBlock = accountManagementBlock;
    this.accountManagementHeader = accountManagementHeader;
    this.accountSettingsItem = accountSettingsItem;
    this.audioAlertsLayout = audioAlertsLayout;
    this.deregisterButton = deregisterButton;
    this.deviceInfo = deviceInfo;
    this.dividerFive = dividerFive;
    this.dividerFour = dividerFour;
    this.dividerOne = dividerOne;
    this.dividerThree = dividerThree;
    this.dividerTwo = dividerTwo;
    this.driveDetectorSubHeader = driveDetectorSubHeader;
    this.driveDetectorValueContainer = driveDetectorValueContainer;
    this.editDriveDetectorButton = editDriveDetectorButton;
    this.guideline = guideline;
    this.headerPreferences = headerPreferences;
    this.manageConsentsItem = manageConsentsItem;
    this.notificationPermissionBannerView = notificationPermissionBannerView;
    this.notificationsTitle = notificationsTitle;
    this.notifyMeWhenResultReady = notifyMeWhenResultReady;
    this.notifyMeWhenResultReadyText = notifyMeWhenResultReadyText;
    this.settingsCrashAssist = settingsCrashAssist;
    this.settingsCrashAssistKey = settingsCrashAssistKey;
    this.settingsCrashAssistLayout = settingsCrashAssistLayout;
    this.settingsForegroundService = settingsForegroundService;
    this.settingsForegroundServiceKey = settingsForegroundServiceKey;
    this.settingsForegroundServiceLayout = settingsForegroundServiceLayout;
    this.settingsHeader = settingsHeader;
    this.settingsNotifyNewFriendRequests = settingsNotifyNewFriendRequests;
    this.settingsNotifyNewFriendRequestsLayout = settingsNotifyNewFriendRequestsLayout;
    this.settingsNotifyNewResults = settingsNotifyNewResults;
    this.settingsRecordBicycle = settingsRecordBicycle;
    this.settingsRecordBicycleLayout = settingsRecordBicycleLayout;
    this.settingsSdkHeader = settingsSdkHeader;
    this.settingsSdkValue = settingsSdkValue;
    this.settingsSuspend = settingsSuspend;
    this.settingsSuspendContainer = settingsSuspendContainer;
    this.settingsSuspendModeLayout = settingsSuspendModeLayout;
    this.settingsSuspendTextView = settingsSuspendTextView;
    this.settingsUnits = settingsUnits;
    this.settingsUnitsLayout = settingsUnitsLayout;
    this.settingsWiFiOnlyAbout = settingsWiFiOnlyAbout;
    this.settingsWiFiOnlyKey = settingsWiFiOnlyKey;
    this.settingsWiFiOnlyLayout = settingsWiFiOnlyLayout;
    this.settingsWifiOnly = settingsWifiOnly;
    this.subDivider = subDivider;
    this.suspendTextView = suspendTextView;
    this.userIdKey = userIdKey;
  }

  /**
   * Returns the same ScrollView that was passed to bind(), cast once when the binding was built.
   */
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_* attributes on the root are not resolved against a container.
    // The caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that LayoutInflater returns the layout's own root rather
    // than the parent, which bind() needs. The parent is still passed so the root gets layout
    // params that fit it.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException. The root is attached before binding, so a missing view is reported
    // only after the root is already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any failure in bind() propagates out of inflate unchanged.
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Looks up every required view in turn; the first one missing aborts with its id.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with `id` still
    // naming that view. Only a full pass reaches the return inside the block.
    missingId: {
      id = R.ViewIds.aboutDeviceIdValue;
      // The cast to each declared type is checked by Java. If the layout has a view of another
      // class under this id, the result is a ClassCastException, not the missing-view message
      // below.
      TextView aboutDeviceIdValue = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (aboutDeviceIdValue == null) {
        break missingId;
      }

      id = R.ViewIds.aboutDriveDetectorValue;
      TextView aboutDriveDetectorValue = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (aboutDriveDetectorValue == null) {
        break missingId;
      }

      id = R.ViewIds.aboutServerURLHeader;
      TextView aboutServerURLHeader = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (aboutServerURLHeader == null) {
        break missingId;
      }

      id = R.ViewIds.aboutServerURLValue;
      TextView aboutServerURLValue = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (aboutServerURLValue == null) {
        break missingId;
      }

      id = R.ViewIds.aboutUserIdValue;
      TextView aboutUserIdValue = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (aboutUserIdValue == null) {
        break missingId;
      }

      id = R.ViewIds.aboutVersionValue;
      TextView aboutVersionValue = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (aboutVersionValue == null) {
        break missingId;
      }

      id = R.ViewIds.accountManagementBlock;
      LinearLayout accountManagementBlock = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (accountManagementBlock == null) {
        break missingId;
      }

      id = R.ViewIds.accountManagementHeader;
      TextView accountManagementHeader = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (accountManagementHeader == null) {
        break missingId;
      }

      id = R.ViewIds.account_settings_item;
      // An included row is looked up as a plain View. Only its nested binding is kept; the raw
      // view is not stored.
      View accountSettingsItem = ViewFinder.findChildViewById(id, rootView);
      if (accountSettingsItem == null) {
        break missingId;
      }
      // The nested binding is created as soon as its root is found, before later lookups. An error
      // raised inside it therefore comes ahead of any missing view further down the list.
      ItemSimpleSettingsBinding binding_accountSettingsItem = ItemSimpleSettingsBinding.bind(accountSettingsItem);

      id = R.ViewIds.audio_alerts_layout;
      View audioAlertsLayout = ViewFinder.findChildViewById(id, rootView);
      if (audioAlertsLayout == null) {
        break missingId;
      }
      ItemSimpleSettingsBinding binding_audioAlertsLayout = ItemSimpleSettingsBinding.bind(audioAlertsLayout);

      id = R.ViewIds.deregisterButton;
      Button deregisterButton = (Button) ViewFinder.findChildViewById(id, rootView);
      if (deregisterButton == null) {
        break missingId;
      }

      id = R.ViewIds.deviceInfo;
      ConstraintLayout deviceInfo = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (deviceInfo == null) {
        break missingId;
      }

      id = R.ViewIds.divider_five;
      // Divider field names are camelCase forms of the snake_case ids, for example divider_five
      // becomes dividerFive. Use the id form when renaming in the layout.
      View dividerFive = ViewFinder.findChildViewById(id, rootView);
      if (dividerFive == null) {
        break missingId;
      }

      id = R.ViewIds.divider_four;
      View dividerFour = ViewFinder.findChildViewById(id, rootView);
      if (dividerFour == null) {
        break missingId;
      }

      id = R.ViewIds.divider_one;
      View dividerOne = ViewFinder.findChildViewById(id, rootView);
      if (dividerOne == null) {
        break missingId;
      }

      id = R.ViewIds.divider_three;
      View dividerThree = ViewFinder.findChildViewById(id, rootView);
      if (dividerThree == null) {
        break missingId;
      }

      id = R.ViewIds.divider_two;
      View dividerTwo = ViewFinder.findChildViewById(id, rootView);
      if (dividerTwo == null) {
        break missingId;
      }

      id = R.ViewIds.driveDetectorSubHeader;
      TextView driveDetectorSubHeader = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (driveDetectorSubHeader == null) {
        break missingId;
      }

      id = R.ViewIds.driveDetectorValueContainer;
      RelativeLayout driveDetectorValueContainer = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (driveDetectorValueContainer == null) {
        break missingId;
      }

      id = R.ViewIds.editDriveDetectorButton;
      Button editDriveDetectorButton = (Button) ViewFinder.findChildViewById(id, rootView);
      if (editDriveDetectorButton == null) {
        break missingId;
      }

      id = R.ViewIds.guideline;
      // A Guideline is only found here if the layout declares it with this id. It is bound like
      // any other view and counts as required.
      Guideline guideline = (Guideline) ViewFinder.findChildViewById(id, rootView);
      if (guideline == null) {
        break missingId;
      }

      id = R.ViewIds.headerPreferences;
      TextView headerPreferences = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (headerPreferences == null) {
        break missingId;
      }

      id = R.ViewIds.manage_consents_item;
      View manageConsentsItem = ViewFinder.findChildViewById(id, rootView);
      if (manageConsentsItem == null) {
        break missingId;
      }
      ItemSimpleSettingsBinding binding_manageConsentsItem = ItemSimpleSettingsBinding.bind(manageConsentsItem);

      id = R.ViewIds.notification_permission_banner_view;
      TextView notificationPermissionBannerView = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (notificationPermissionBannerView == null) {
        break missingId;
      }

      id = R.ViewIds.notificationsTitle;
      TextView notificationsTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (notificationsTitle == null) {
        break missingId;
      }

      id = R.ViewIds.notifyMeWhenResultReady;
      RelativeLayout notifyMeWhenResultReady = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (notifyMeWhenResultReady == null) {
        break missingId;
      }

      id = R.ViewIds.notifyMeWhenResultReadyText;
      TextView notifyMeWhenResultReadyText = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (notifyMeWhenResultReadyText == null) {
        break missingId;
      }

      id = R.ViewIds.settingsCrashAssist;
      SwitchCompat settingsCrashAssist = (SwitchCompat) ViewFinder.findChildViewById(id, rootView);
      if (settingsCrashAssist == null) {
        break missingId;
      }

      id = R.ViewIds.settingsCrashAssistKey;
      TextView settingsCrashAssistKey = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (settingsCrashAssistKey == null) {
        break missingId;
      }

      id = R.ViewIds.settingsCrashAssistLayout;
      RelativeLayout settingsCrashAssistLayout = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (settingsCrashAssistLayout == null) {
        break missingId;
      }

      id = R.ViewIds.settingsForegroundService;
      SwitchCompat settingsForegroundService = (SwitchCompat) ViewFinder.findChildViewById(id, rootView);
      if (settingsForegroundService == null) {
        break missingId;
      }

      id = R.ViewIds.settingsForegroundServiceKey;
      TextView settingsForegroundServiceKey = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (settingsForegroundServiceKey == null) {
        break missingId;
      }

      id = R.ViewIds.settingsForegroundServiceLayout;
      RelativeLayout settingsForegroundServiceLayout = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (settingsForegroundServiceLayout == null) {
        break missingId;
      }

      id = R.ViewIds.settingsHeader;
      TextView settingsHeader = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (settingsHeader == null) {
        break missingId;
      }

      id = R.ViewIds.settingsNotifyNewFriendRequests;
      SwitchCompat settingsNotifyNewFriendRequests = (SwitchCompat) ViewFinder.findChildViewById(id, rootView);
      if (settingsNotifyNewFriendRequests == null) {
        break missingId;
      }

      id = R.ViewIds.settingsNotifyNewFriendRequestsLayout;
      RelativeLayout settingsNotifyNewFriendRequestsLayout = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (settingsNotifyNewFriendRequestsLayout == null) {
        break missingId;
      }

      id = R.ViewIds.settingsNotifyNewResults;
      SwitchCompat settingsNotifyNewResults = (SwitchCompat) ViewFinder.findChildViewById(id, rootView);
      if (settingsNotifyNewResults == null) {
        break missingId;
      }

      id = R.ViewIds.settingsRecordBicycle;
      SwitchCompat settingsRecordBicycle = (SwitchCompat) ViewFinder.findChildViewById(id, rootView);
      if (settingsRecordBicycle == null) {
        break missingId;
      }

      id = R.ViewIds.settingsRecordBicycleLayout;
      RelativeLayout settingsRecordBicycleLayout = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (settingsRecordBicycleLayout == null) {
        break missingId;
      }

      id = R.ViewIds.settingsSdkHeader;
      TextView settingsSdkHeader = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (settingsSdkHeader == null) {
        break missingId;
      }

      id = R.ViewIds.settingsSdkValue;
      TextView settingsSdkValue = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (settingsSdkValue == null) {
        break missingId;
      }

      id = R.ViewIds.settingsSuspend;
      // Spinner adapter and selection are not set up by the binding. Only the reference is taken.
      Spinner settingsSuspend = (Spinner) ViewFinder.findChildViewById(id, rootView);
      if (settingsSuspend == null) {
        break missingId;
      }

      id = R.ViewIds.settingsSuspendContainer;
      RelativeLayout settingsSuspendContainer = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (settingsSuspendContainer == null) {
        break missingId;
      }

      id = R.ViewIds.settingsSuspendModeLayout;
      RelativeLayout settingsSuspendModeLayout = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (settingsSuspendModeLayout == null) {
        break missingId;
      }

      id = R.ViewIds.settingsSuspendTextView;
      TextView settingsSuspendTextView = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (settingsSuspendTextView == null) {
        break missingId;
      }

      id = R.ViewIds.settingsUnits;
      // SwitchWithText is an app widget class, so the layout must declare that class under this id
      // for the cast to succeed.
      SwitchWithText settingsUnits = (SwitchWithText) ViewFinder.findChildViewById(id, rootView);
      if (settingsUnits == null) {
        break missingId;
      }

      id = R.ViewIds.settingsUnitsLayout;
      RelativeLayout settingsUnitsLayout = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (settingsUnitsLayout == null) {
        break missingId;
      }

      id = R.ViewIds.settingsWiFiOnlyAbout;
      ImageView settingsWiFiOnlyAbout = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (settingsWiFiOnlyAbout == null) {
        break missingId;
      }

      id = R.ViewIds.settingsWiFiOnlyKey;
      TextView settingsWiFiOnlyKey = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (settingsWiFiOnlyKey == null) {
        break missingId;
      }

      id = R.ViewIds.settingsWiFiOnlyLayout;
      RelativeLayout settingsWiFiOnlyLayout = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (settingsWiFiOnlyLayout == null) {
        break missingId;
      }

      id = R.ViewIds.settingsWifiOnly;
      SwitchCompat settingsWifiOnly = (SwitchCompat) ViewFinder.findChildViewById(id, rootView);
      if (settingsWifiOnly == null) {
        break missingId;
      }

      id = R.ViewIds.sub_divider;
      View subDivider = ViewFinder.findChildViewById(id, rootView);
      if (subDivider == null) {
        break missingId;
      }

      id = R.ViewIds.suspendTextView;
      TextView suspendTextView = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (suspendTextView == null) {
        break missingId;
      }

      id = R.ViewIds.userIdKey;
      TextView userIdKey = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (userIdKey == null) {
        break missingId;
      }

      // Reached only after every lookup returned non-null. The rootView cast is done last, so a
      // root that is not a ScrollView fails here with a ClassCastException, after all child
      // lookups have passed.
      return new FragmentSettingsBinding((ScrollView) rootView, aboutDeviceIdValue,
          aboutDriveDetectorValue, aboutServerURLHeader, aboutServerURLValue, aboutUserIdValue,
          aboutVersionValue, accountManagementBlock, accountManagementHeader,
          binding_accountSettingsItem, binding_audioAlertsLayout, deregisterButton, deviceInfo,
          dividerFive, dividerFour, dividerOne, dividerThree, dividerTwo, driveDetectorSubHeader,
          driveDetectorValueContainer, editDriveDetectorButton, guideline, headerPreferences,
          binding_manageConsentsItem, notificationPermissionBannerView, notificationsTitle,
          notifyMeWhenResultReady, notifyMeWhenResultReadyText, settingsCrashAssist,
          settingsCrashAssistKey, settingsCrashAssistLayout, settingsForegroundService,
          settingsForegroundServiceKey, settingsForegroundServiceLayout, settingsHeader,
          settingsNotifyNewFriendRequests, settingsNotifyNewFriendRequestsLayout,
          settingsNotifyNewResults, settingsRecordBicycle, settingsRecordBicycleLayout,
          settingsSdkHeader, settingsSdkValue, settingsSuspend, settingsSuspendContainer,
          settingsSuspendModeLayout, settingsSuspendTextView, settingsUnits, settingsUnitsLayout,
          settingsWiFiOnlyAbout, settingsWiFiOnlyKey, settingsWiFiOnlyLayout,
          settingsWifiOnly, subDivider, suspendTextView, userIdKey);
    }
    // `id` holds the id of the first lookup that returned null, because each step assigns it
    // before looking up. The message carries the full resource name, for example the package, type
    // and entry name, not the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException is thrown deliberately here, so a caller sees which view is missing
    // rather than a later null dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
