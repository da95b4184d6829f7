/*
 * Binds the dashboard layout to typed references. inflate builds the view tree from
 * R.layout.fragment_dashboard and passes it to bind. bind looks up twenty-two required views
 * beneath the root in a fixed order and hands them to the private constructor. Three of those
 * views are included sub-layouts wrapped in their own bindings: GroupSwitchBinding twice and
 * FragmentDashboardScoreBinding once, so those bindings' checks run inside this one. The first
 * view that cannot be found stops the lookup and is reported by resource name in a
 * NullPointerException, so a partially filled binding is never returned.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;
import com.talvario.drivewell.widgets.BatteryWarningTextView;
import com.talvario.drivewell.widgets.BluetoothWarningTextView;
import com.talvario.drivewell.widgets.GpsWarningTextView;
import com.talvario.drivewell.widgets.PhysicalActivityWarningTextView;
import com.talvario.drivewell.widgets.TagConnectionStateTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, so every field below is non-null once an instance exists, and all
 * fields are final and set once in the constructor.
 */
public final class FragmentDashboardBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts it to NestedScrollView, so a layout whose
   * top element is another type fails there with ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView challengeAvailableMessage;

  /**
   * Holds the GroupSwitchBinding built from the view with id cumulative_score_toggle, not that
   * view itself.
   */
  @NonNull
  public final GroupSwitchBinding cumulativeScoreToggle;

  @NonNull
  public final BatteryWarningTextView dashBatteryWarningTextView;

  @NonNull
  public final BluetoothWarningTextView dashBluetoothWarningTextView;

  @NonNull
  public final GpsWarningTextView dashGpsWarningTextView;

  @NonNull
  public final TextView dashGyroWarningTextView;

  @NonNull
  public final TextView dashLinkingRequiredTextView;

  @NonNull
  public final TextView dashLowBatteryTextView;

  @NonNull
  public final TextView dashOffDutyTextView;

  /**
   * Nested binding built by FragmentDashboardScoreBinding.bind from the view with id
   * dashScoreLayout. Its fourteen views are reached as fields of this object, for example
   * dashScoreLayout.speedoScoreTextView.
   */
  @NonNull
  public final FragmentDashboardScoreBinding dashScoreLayout;

  @NonNull
  public final TextView dashSuspendTextView;

  @NonNull
  public final TagConnectionStateTextView dashTagConnectionStateTextView;

  @NonNull
  public final TextView dashTrialEndingTextView;

  @NonNull
  public final LinearLayout dashTripCard;

  @NonNull
  public final LinearLayout dashboardContainer;

  @NonNull
  public final LinearLayout dashboardWarnings;

  @NonNull
  public final LinearLayout engagementBanners;

  @NonNull
  public final TextView lowScoreStateBanner;

  @NonNull
  public final TextView phoneDistractionStateBanner;

  @NonNull
  public final PhysicalActivityWarningTextView physActivityWarningTextView;

  @NonNull
  public final TextView tagErrorStateBanner;

  /**
   * Built from the you_fleet_toggle view with the same binding class as cumulativeScoreToggle, but
   * it wraps a different view because the two ids differ.
   */
  @NonNull
  public final GroupSwitchBinding youFleetToggle;

  private FragmentDashboardBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView challengeAvailableMessage, @NonNull GroupSwitchBinding cumulativeScoreToggle,
      @NonNull BatteryWarningTextView dashBatteryWarningTextView,
      @NonNull BluetoothWarningTextView dashBluetoothWarningTextView,
      @NonNull GpsWarningTextView dashGpsWarningTextView,
      @NonNull TextView dashGyroWarningTextView, @NonNull TextView dashLinkingRequiredTextView,
      @NonNull TextView dashLowBatteryTextView, @NonNull TextView dashOffDutyTextView,
      @NonNull FragmentDashboardScoreBinding dashScoreLayout,
      @NonNull TextView dashSuspendTextView,
      @NonNull TagConnectionStateTextView dashTagConnectionStateTextView,
      @NonNull TextView dashTrialEndingTextView, @NonNull LinearLayout dashTripCard,
      @NonNull LinearLayout dashboardContainer, @NonNull LinearLayout dashboardWarnings,
      @NonNull LinearLayout engagementBanners, @NonNull TextView lowScoreStateBanner,
      @NonNull TextView phoneDistractionStateBanner,
      @NonNull PhysicalActivityWarningTextView physActivityWarningTextView,
      @NonNull TextView tagErrorStateBanner, @NonNull GroupSwitchBinding youFleetToggle) {
    this.rootView = rootView;
    this.challengeAvailableMessage = challengeAvailableMessage;
    this.cumulativeScoreToggle = cumulativeScoreToggle;
    this.dashBatteryWarningTextView = dashBatteryWarningTextView;
    this.dashBluetoothWarningTextView = dashBluetoothWarningTextView;
    this.dashGpsWarningTextView = dashGpsWarningTextView;
    this.dashGyroWarningTextView = dashGyroWarningTextView;
    this.dashLinkingRequiredTextView = dashLinkingRequiredTextView;
    this.dashLowBatteryTextView = dashLowBatteryTextView;
    this.dashOffDutyTextView = dashOffDutyTextView;
    this.dashScoreLayout = dashScoreLayout;
    this.dashSuspendTextView = dashSuspendTextView;
    this.dashTagConnectionStateTextView = dashTagConnectionStateTextView;
    this.dashTrialEndingTextView = dashTrialEndingTextView;
    this.dashTripCard = dashTripCard;
    this.dashboardContainer = dashboardContainer;
    this.dashboardWarnings = dashboardWarnings;
    this.engagementBanners = engagementBanners;
    this.lowScoreStateBanner = lowScoreStateBanner;
    this.phoneDistractionStateBanner = phoneDistractionStateBanner;
    this.physActivityWarningTextView = physActivityWarningTextView;
    this.tagErrorStateBanner = tagErrorStateBanner;
    this.youFleetToggle = youFleetToggle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. With no parent, the layout parameters declared on
   * the root element are not resolved against any container.
   */
  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so the root's layout parameters are generated for
   * it, and attaching is always false. Attachment is done by addView instead, because inflating
   * with attach set to true would return the parent rather than the inflated root.
   */
  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing required view makes bind throw at this point, after the root may already have
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, so once a check fails and control leaves the
    // labelled block it still names the missing view.
    int id;
    // A full success returns from the innermost level, so only a failed check ever reaches the
    // code after this block.
    missingId: {
      id = R.id.challenge_available_message;
      // findChildViewById searches beneath rootView. The cast throws ClassCastException if a view
      // with this id exists but is not a TextView, which is a different failure from the view
      // being absent.
      TextView challengeAvailableMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (challengeAvailableMessage != null) {
        id = R.id.cumulative_score_toggle;
        // Kept as a plain View because it is passed whole to GroupSwitchBinding.bind, which then
        // works under it.
        View cumulativeScoreToggle = ViewBindings.findChildViewById(rootView, id);
        if (cumulativeScoreToggle != null) {
          GroupSwitchBinding binding_cumulativeScoreToggle = GroupSwitchBinding.bind(cumulativeScoreToggle);
          id = R.id.dashBatteryWarningTextView;
          BatteryWarningTextView dashBatteryWarningTextView = (BatteryWarningTextView) ViewBindings.findChildViewById(rootView, id);
          if (dashBatteryWarningTextView != null) {
            id = R.id.dashBluetoothWarningTextView;
            BluetoothWarningTextView dashBluetoothWarningTextView = (BluetoothWarningTextView) ViewBindings.findChildViewById(rootView, id);
            if (dashBluetoothWarningTextView != null) {
              id = R.id.dashGpsWarningTextView;
              GpsWarningTextView dashGpsWarningTextView = (GpsWarningTextView) ViewBindings.findChildViewById(rootView, id);
              if (dashGpsWarningTextView != null) {
                // Example: if the layout lacked dashGyroWarningTextView, the five views above
                // would be found, id would be left holding R.id.dashGyroWarningTextView, this test
                // would fail, nothing below would be looked up, and the message would end with
                // that view's resource name.
                id = R.id.dashGyroWarningTextView;
                TextView dashGyroWarningTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (dashGyroWarningTextView != null) {
                  id = R.id.dashLinkingRequiredTextView;
                  TextView dashLinkingRequiredTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                  if (dashLinkingRequiredTextView != null) {
                    id = R.id.dashLowBatteryTextView;
                    TextView dashLowBatteryTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (dashLowBatteryTextView != null) {
                      id = R.id.dashOffDutyTextView;
                      TextView dashOffDutyTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                      if (dashOffDutyTextView != null) {
                        id = R.id.dashScoreLayout;
                        View dashScoreLayout = ViewBindings.findChildViewById(rootView, id);
                        if (dashScoreLayout != null) {
                          // Runs the fourteen lookups of FragmentDashboardScoreBinding with this
                          // view as their root. A gap there throws from this call, naming the
                          // inner id, before any lookup below runs. That bind also casts this view
                          // to ConstraintLayout.
                          FragmentDashboardScoreBinding binding_dashScoreLayout = FragmentDashboardScoreBinding.bind(dashScoreLayout);
                          id = R.id.dashSuspendTextView;
                          TextView dashSuspendTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                          if (dashSuspendTextView != null) {
                            id = R.id.dashTagConnectionStateTextView;
                            TagConnectionStateTextView dashTagConnectionStateTextView = (TagConnectionStateTextView) ViewBindings.findChildViewById(rootView, id);
                            if (dashTagConnectionStateTextView != null) {
                              id = R.id.dashTrialEndingTextView;
                              TextView dashTrialEndingTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                              if (dashTrialEndingTextView != null) {
                                id = R.id.dashTripCard;
                                LinearLayout dashTripCard = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                if (dashTripCard != null) {
                                  id = R.id.dashboard_container;
                                  LinearLayout dashboardContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                  if (dashboardContainer != null) {
                                    id = R.id.dashboard_warnings;
                                    LinearLayout dashboardWarnings = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (dashboardWarnings != null) {
                                      id = R.id.engagement_banners;
                                      LinearLayout engagementBanners = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                      if (engagementBanners != null) {
                                        id = R.id.lowScoreStateBanner;
                                        TextView lowScoreStateBanner = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (lowScoreStateBanner != null) {
                                          id = R.id.phoneDistractionStateBanner;
                                          TextView phoneDistractionStateBanner = (TextView) ViewBindings.findChildViewById(rootView, id);
                                          if (phoneDistractionStateBanner != null) {
                                            id = R.id.physActivityWarningTextView;
                                            PhysicalActivityWarningTextView physActivityWarningTextView = (PhysicalActivityWarningTextView) ViewBindings.findChildViewById(rootView, id);
                                            if (physActivityWarningTextView != null) {
                                              id = R.id.tagErrorStateBanner;
                                              TextView tagErrorStateBanner = (TextView) ViewBindings.findChildViewById(rootView, id);
                                              if (tagErrorStateBanner != null) {
                                                id = R.id.you_fleet_toggle;
                                                View youFleetToggle = ViewBindings.findChildViewById(rootView, id);
                                                if (youFleetToggle != null) {
                                                  // This is the last lookup. After it, every required
                                                  // view is in hand.
                                                  GroupSwitchBinding binding_youFleetToggle = GroupSwitchBinding.bind(youFleetToggle);
                                                  // Reached only when all twenty-two lookups found a
                                                  // view. rootView is cast to NestedScrollView here,
                                                  // the only place the root's type is checked.
                                                  return new FragmentDashboardBinding((NestedScrollView) rootView, challengeAvailableMessage, binding_cumulativeScoreToggle, dashBatteryWarningTextView, dashBluetoothWarningTextView, dashGpsWarningTextView, dashGyroWarningTextView, dashLinkingRequiredTextView, dashLowBatteryTextView, dashOffDutyTextView, binding_dashScoreLayout, dashSuspendTextView, dashTagConnectionStateTextView, dashTrialEndingTextView, dashTripCard, dashboardContainer, dashboardWarnings, engagementBanners, lowScoreStateBanner, phoneDistractionStateBanner, physActivityWarningTextView, tagErrorStateBanner, binding_youFleetToggle);
                                                }
                                              }
                                            }
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
      // Leaves the labelled block into the error path. Only a failed null check above can lead
      // here.
      break missingId;
    }
    // getResourceName returns the package-qualified form package:id/entry, so the message
    // identifies the view by name rather than by a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
