/*
 * Gives the settings screen typed references to every widget it needs, so calling code never looks
 * up views by id itself. Each instance comes from bind: the inflate overloads parse
 * R.layout.fragment_settings and pass the new root to bind, or a caller can hand bind a root it
 * already has. bind resolves each id under that root and wraps three nested items in their own
 * ItemSimpleSettingsBinding. Only when every lookup succeeds does it call the private constructor,
 * which copies the references into final fields. After that the object holds no mutable state and
 * stays tied to one view tree.
 */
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

import androidx.viewbinding.ViewBindings;

/**
 * Each instance covers exactly one inflated tree, because every field is final. A newly inflated
 * layout therefore needs a new instance from inflate or bind, not a reassignment of fields on an
 * old one.
 */
public final class FragmentSettingsBinding {
  /**
   * Kept private and exposed through getRoot. It is typed as ScrollView because bind casts the
   * root to that class before constructing.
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
   * This field is a nested binding, not a View. Its root is the view with id
   * account_settings_item, and the child widgets of that item are reached through the nested
   * object.
   */
  @NonNull
  public final ItemSimpleSettingsBinding accountSettingsItem;

  /**
   * This is also a nested ItemSimpleSettingsBinding, built from the view with id
   * audio_alerts_layout. It is not the raw layout view, despite its name.
   */
  @NonNull
  public final ItemSimpleSettingsBinding audioAlertsLayout;

  @NonNull
  public final Button deregisterButton;

  @NonNull
  public final ConstraintLayout deviceInfo;

  /**
   * The five dividers are stored as plain View and bind never casts them. Only View methods are
   * available on them unless calling code adds its own cast.
   */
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

  /**
   * This Guideline comes from the ConstraintLayout library. It is found by id like any other
   * child, so the layout must declare it somewhere below the root.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView headerPreferences;

  /**
   * This is the third nested binding, built from the view with id manage_consents_item by the same
   * pattern as accountSettingsItem.
   */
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

  /**
   * settingsSuspendTextView and suspendTextView, further down, come from two separate ids. Both
   * must exist in the layout, and changing one has no effect on the other.
   */
  @NonNull
  public final TextView settingsSuspendTextView;

  /**
   * bind casts this view to the app's SwitchWithText type. The layout must therefore declare that
   * class, or a subclass of it, under the settingsUnits id.
   */
  @NonNull
  public final SwitchWithText settingsUnits;

  @NonNull
  public final RelativeLayout settingsUnitsLayout;

  @NonNull
  public final ImageView settingsWiFiOnlyAbout;

  @NonNull
  public final TextView settingsWiFiOnlyKey;

  /**
   * Resource ids are case sensitive. settingsWiFiOnlyLayout, settingsWiFiOnlyKey and
   * settingsWiFiOnlyAbout use "WiFi", while the switch below uses "Wifi", so renaming either
   * spelling in the layout must be matched here exactly.
   */
  @NonNull
  public final RelativeLayout settingsWiFiOnlyLayout;

  @NonNull
  public final SwitchCompat settingsWifiOnly;

  @NonNull
  public final View subDivider;

  @NonNull
  public final TextView suspendTextView;

  @NonNull
  public final TextView userIdKey;

  /**
   * The constructor is private, so a fully checked lookup in bind is the only way to get an
   * instance. Many parameters share a type, for example over twenty are TextView. Swapping two of
   * them at the call in bind would still compile but would bind the wrong widget to a field.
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
    // The constructor does no null checks of its own. The non-null guarantee on every field comes
    // from the checks bind makes before it calls this constructor.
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
   * Returns the same ScrollView that was passed to bind. A host that needs the top of this
   * screen's view tree, for example to attach it or to return it as its content view, should use
   * this value.
   */
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment. With a null parent LayoutInflater cannot build layout
   * params for the root, so the root's layout_* attributes from the XML are not applied until some
   * container adds the view.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always asked not to attach. When asked to attach, LayoutInflater returns the
    // parent instead of the inflated root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // Attaching is done by hand here, after inflation with the parent has produced matching layout
    // params. A true attachToParent with a null parent fails at addView, so that combination needs
    // a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached before bind runs. If bind throws because a view is missing, the root
    // has already been added to the parent.
    return bind(root);
  }

  /**
   * findChildViewById searches only the descendants of rootView, not rootView itself. Each result
   * is then cast to the field's type, so a view that has the right id but the wrong class throws
   * ClassCastException instead of the missing-view error at the end.
   */
  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Looks up every required view in turn; the first one missing aborts with its id.
    int id;
    // The only way out of this block besides the return is a break. At that point id still holds
    // the last id tried, which is the missing one. Example: aboutDeviceIdValue is found, but
    // nothing matches R.id.aboutDriveDetectorValue; the break happens with id set to that value,
    // and the exception names it.
    missingId: {
      id = R.id.aboutDeviceIdValue;
      TextView aboutDeviceIdValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aboutDeviceIdValue == null) {
        break missingId;
      }

      id = R.id.aboutDriveDetectorValue;
      TextView aboutDriveDetectorValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aboutDriveDetectorValue == null) {
        break missingId;
      }

      id = R.id.aboutServerURLHeader;
      TextView aboutServerURLHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aboutServerURLHeader == null) {
        break missingId;
      }

      id = R.id.aboutServerURLValue;
      TextView aboutServerURLValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aboutServerURLValue == null) {
        break missingId;
      }

      id = R.id.aboutUserIdValue;
      TextView aboutUserIdValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aboutUserIdValue == null) {
        break missingId;
      }

      id = R.id.aboutVersionValue;
      TextView aboutVersionValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aboutVersionValue == null) {
        break missingId;
      }

      id = R.id.accountManagementBlock;
      LinearLayout accountManagementBlock = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (accountManagementBlock == null) {
        break missingId;
      }

      id = R.id.accountManagementHeader;
      TextView accountManagementHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (accountManagementHeader == null) {
        break missingId;
      }

      // The resource id uses underscores (account_settings_item) while the field is camelCase.
      // Renames have to be made against the XML id, not the Java name.
      id = R.id.account_settings_item;
      View accountSettingsItem = ViewBindings.findChildViewById(rootView, id);
      if (accountSettingsItem == null) {
        break missingId;
      }
      // The found view is handed straight to the nested binding, which becomes responsible for
      // that subtree. The raw View is dropped; only the nested binding object is kept and passed
      // on.
      ItemSimpleSettingsBinding binding_accountSettingsItem = ItemSimpleSettingsBinding.bind(accountSettingsItem);

      id = R.id.audio_alerts_layout;
      View audioAlertsLayout = ViewBindings.findChildViewById(rootView, id);
      if (audioAlertsLayout == null) {
        break missingId;
      }
      ItemSimpleSettingsBinding binding_audioAlertsLayout = ItemSimpleSettingsBinding.bind(audioAlertsLayout);

      id = R.id.deregisterButton;
      Button deregisterButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (deregisterButton == null) {
        break missingId;
      }

      id = R.id.deviceInfo;
      ConstraintLayout deviceInfo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (deviceInfo == null) {
        break missingId;
      }

      // The divider ids use underscores and their lookups have no cast. The null check is still
      // required, because a missing divider stops the whole bind just as a missing control does.
      id = R.id.divider_five;
      View dividerFive = ViewBindings.findChildViewById(rootView, id);
      if (dividerFive == null) {
        break missingId;
      }

      id = R.id.divider_four;
      View dividerFour = ViewBindings.findChildViewById(rootView, id);
      if (dividerFour == null) {
        break missingId;
      }

      id = R.id.divider_one;
      View dividerOne = ViewBindings.findChildViewById(rootView, id);
      if (dividerOne == null) {
        break missingId;
      }

      id = R.id.divider_three;
      View dividerThree = ViewBindings.findChildViewById(rootView, id);
      if (dividerThree == null) {
        break missingId;
      }

      id = R.id.divider_two;
      View dividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }

      id = R.id.driveDetectorSubHeader;
      TextView driveDetectorSubHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (driveDetectorSubHeader == null) {
        break missingId;
      }

      id = R.id.driveDetectorValueContainer;
      RelativeLayout driveDetectorValueContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (driveDetectorValueContainer == null) {
        break missingId;
      }

      id = R.id.editDriveDetectorButton;
      Button editDriveDetectorButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (editDriveDetectorButton == null) {
        break missingId;
      }

      // Found the same way as the other views. Its null check makes the layout's guideline a
      // required child of the root's subtree.
      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.headerPreferences;
      TextView headerPreferences = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerPreferences == null) {
        break missingId;
      }

      id = R.id.manage_consents_item;
      View manageConsentsItem = ViewBindings.findChildViewById(rootView, id);
      if (manageConsentsItem == null) {
        break missingId;
      }
      ItemSimpleSettingsBinding binding_manageConsentsItem = ItemSimpleSettingsBinding.bind(manageConsentsItem);

      // The banner is looked up as a TextView, so the XML element behind
      // notification_permission_banner_view must be a TextView or a subclass of it.
      id = R.id.notification_permission_banner_view;
      TextView notificationPermissionBannerView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (notificationPermissionBannerView == null) {
        break missingId;
      }

      id = R.id.notificationsTitle;
      TextView notificationsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (notificationsTitle == null) {
        break missingId;
      }

      id = R.id.notifyMeWhenResultReady;
      RelativeLayout notifyMeWhenResultReady = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (notifyMeWhenResultReady == null) {
        break missingId;
      }

      id = R.id.notifyMeWhenResultReadyText;
      TextView notifyMeWhenResultReadyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (notifyMeWhenResultReadyText == null) {
        break missingId;
      }

      id = R.id.settingsCrashAssist;
      SwitchCompat settingsCrashAssist = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (settingsCrashAssist == null) {
        break missingId;
      }

      id = R.id.settingsCrashAssistKey;
      TextView settingsCrashAssistKey = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsCrashAssistKey == null) {
        break missingId;
      }

      id = R.id.settingsCrashAssistLayout;
      RelativeLayout settingsCrashAssistLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingsCrashAssistLayout == null) {
        break missingId;
      }

      id = R.id.settingsForegroundService;
      SwitchCompat settingsForegroundService = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (settingsForegroundService == null) {
        break missingId;
      }

      id = R.id.settingsForegroundServiceKey;
      TextView settingsForegroundServiceKey = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsForegroundServiceKey == null) {
        break missingId;
      }

      id = R.id.settingsForegroundServiceLayout;
      RelativeLayout settingsForegroundServiceLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingsForegroundServiceLayout == null) {
        break missingId;
      }

      id = R.id.settingsHeader;
      TextView settingsHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsHeader == null) {
        break missingId;
      }

      id = R.id.settingsNotifyNewFriendRequests;
      SwitchCompat settingsNotifyNewFriendRequests = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (settingsNotifyNewFriendRequests == null) {
        break missingId;
      }

      id = R.id.settingsNotifyNewFriendRequestsLayout;
      RelativeLayout settingsNotifyNewFriendRequestsLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingsNotifyNewFriendRequestsLayout == null) {
        break missingId;
      }

      id = R.id.settingsNotifyNewResults;
      SwitchCompat settingsNotifyNewResults = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (settingsNotifyNewResults == null) {
        break missingId;
      }

      id = R.id.settingsRecordBicycle;
      SwitchCompat settingsRecordBicycle = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (settingsRecordBicycle == null) {
        break missingId;
      }

      id = R.id.settingsRecordBicycleLayout;
      RelativeLayout settingsRecordBicycleLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingsRecordBicycleLayout == null) {
        break missingId;
      }

      id = R.id.settingsSdkHeader;
      TextView settingsSdkHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsSdkHeader == null) {
        break missingId;
      }

      id = R.id.settingsSdkValue;
      TextView settingsSdkValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsSdkValue == null) {
        break missingId;
      }

      // The suspend controls are checked one after another: this Spinner, its container, the mode
      // layout and settingsSuspendTextView. Any one missing stops the bind even if the rest are
      // present.
      id = R.id.settingsSuspend;
      Spinner settingsSuspend = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (settingsSuspend == null) {
        break missingId;
      }

      id = R.id.settingsSuspendContainer;
      RelativeLayout settingsSuspendContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingsSuspendContainer == null) {
        break missingId;
      }

      id = R.id.settingsSuspendModeLayout;
      RelativeLayout settingsSuspendModeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingsSuspendModeLayout == null) {
        break missingId;
      }

      id = R.id.settingsSuspendTextView;
      TextView settingsSuspendTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsSuspendTextView == null) {
        break missingId;
      }

      // The cast to SwitchWithText happens here. If the layout declares a stock switch under this
      // id, the result is a ClassCastException, not a missing-view error.
      id = R.id.settingsUnits;
      SwitchWithText settingsUnits = (SwitchWithText) ViewBindings.findChildViewById(rootView, id);
      if (settingsUnits == null) {
        break missingId;
      }

      id = R.id.settingsUnitsLayout;
      RelativeLayout settingsUnitsLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingsUnitsLayout == null) {
        break missingId;
      }

      id = R.id.settingsWiFiOnlyAbout;
      ImageView settingsWiFiOnlyAbout = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (settingsWiFiOnlyAbout == null) {
        break missingId;
      }

      id = R.id.settingsWiFiOnlyKey;
      TextView settingsWiFiOnlyKey = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsWiFiOnlyKey == null) {
        break missingId;
      }

      id = R.id.settingsWiFiOnlyLayout;
      RelativeLayout settingsWiFiOnlyLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingsWiFiOnlyLayout == null) {
        break missingId;
      }

      // This lookup uses the lowercase-f id settingsWifiOnly, unlike the three settingsWiFiOnly*
      // lookups above it.
      id = R.id.settingsWifiOnly;
      SwitchCompat settingsWifiOnly = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (settingsWifiOnly == null) {
        break missingId;
      }

      // The id sub_divider is distinct from the five divider_* ids and is required in the same
      // way.
      id = R.id.sub_divider;
      View subDivider = ViewBindings.findChildViewById(rootView, id);
      if (subDivider == null) {
        break missingId;
      }

      id = R.id.suspendTextView;
      TextView suspendTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (suspendTextView == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the return below means every id above resolved to a
      // non-null view of the expected type.
      id = R.id.userIdKey;
      TextView userIdKey = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (userIdKey == null) {
        break missingId;
      }

      // The root is cast to ScrollView only here, after every child lookup has passed, so a root
      // of another type fails late with ClassCastException. The arguments must follow the
      // constructor's parameter order exactly.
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
    // Reached only through a break. getResourceName turns the numeric id into a readable name of
    // the form package:type/entry, so the message can show the entry name, such as userIdKey, and
    // not a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, not as an inflation or resource error.
    // Any caller that wants to recover from an incomplete layout has to catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
