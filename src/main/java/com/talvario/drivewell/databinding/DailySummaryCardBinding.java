/*
 * Binds the daily_summary_card layout, a RelativeLayout root, by looking up every required
 * descendant once and keeping it in a final field. The fields cover a title, five event
 * categories, a total row with label and value, dividers, toggle views and a nested
 * collapsed-summary binding. The categories are acceleration, braking, cornering, distraction and
 * speeding, and each has an icon, a ConstraintLayout row and a value TextView. Callers obtain an
 * instance from inflate, which creates the tree and passes it to bind, or by calling bind on an
 * existing tree. bind stops at the first absent ID and throws, so an instance never holds a null
 * view.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class DailySummaryCardBinding {
  /**
   * Kept private and exposed through getRoot, typed as the RelativeLayout the layout root must be.
   */
  private final RelativeLayout rootView;

  public final ImageView accelerationIcon;

  /**
   * One ConstraintLayout row per event category, with breakdownTotal as the row for the sum.
   */
  public final ConstraintLayout acclerationBreakdown;

  public final ConstraintLayout brakingBreakdown;

  public final ImageView brakingIcon;

  /**
   * This and titleDivider are typed as plain View, so bind applies no cast to them and accepts a
   * view of any class carrying the ID.
   */
  public final View breakdownDivider;

  public final ConstraintLayout breakdownTotal;

  public final ConstraintLayout corneringBreakdown;

  public final ImageView corneringIcon;

  public final TextView dailySummaryCardTitle;

  public final ConstraintLayout distractionBreakdown;

  public final ImageView distractionIcon;

  public final ConstraintLayout eventBreakdownContainer;

  public final ImageView eventBreakdownToggle;

  public final RelativeLayout eventBreakdownToggleContainer;

  public final ConstraintLayout speedingBreakdown;

  public final ImageView speedingIcon;

  /**
   * The value TextViews are bound as separate fields from their category rows, so text can be set
   * on them directly without searching inside a row.
   */
  public final TextView summaryBreakdownAccelerationValue;

  public final TextView summaryBreakdownBrakingValue;

  public final TextView summaryBreakdownCorneringValue;

  public final TextView summaryBreakdownDistractionValue;

  public final TextView summaryBreakdownSpeedingValue;

  public final TextView summaryBreakdownTotalEventLabel;

  public final TextView summaryBreakdownTotalEventValue;

  public final RelativeLayout summaryCardContainer;

  /**
   * Holds a binding object built from the summary_container view, not the view itself.
   */
  public final SummaryCardCollapsedBinding summaryContainer;

  public final View titleDivider;

  /**
   * The constructor is private, so bind, called directly or through inflate, is the only source of
   * instances and guarantees every argument is non-null. Many parameters share a type, so an
   * argument swapped in bind's call would still compile and would put the wrong view in a field.
   */
  private DailySummaryCardBinding(RelativeLayout rootView, ImageView accelerationIcon,
      ConstraintLayout acclerationBreakdown, ConstraintLayout brakingBreakdown,
      ImageView brakingIcon, View breakdownDivider, ConstraintLayout breakdownTotal,
      ConstraintLayout corneringBreakdown, ImageView corneringIcon, TextView dailySummaryCardTitle,
      ConstraintLayout distractionBreakdown, ImageView distractionIcon,
      ConstraintLayout eventBreakdownContainer, ImageView eventBreakdownToggle,
      RelativeLayout eventBreakdownToggleContainer, ConstraintLayout speedingBreakdown,
      ImageView speedingIcon, TextView summaryBreakdownAccelerationValue,
      TextView summaryBreakdownBrakingValue, TextView summaryBreakdownCorneringValue,
      TextView summaryBreakdownDistractionValue, TextView summaryBreakdownSpeedingValue,
      TextView summaryBreakdownTotalEventLabel, TextView summaryBreakdownTotalEventValue,
      RelativeLayout summaryCardContainer, SummaryCardCollapsedBinding summaryContainer,
      View titleDivider) {
    this.rootView = rootView;
    this.accelerationIcon = accelerationIcon;
    this.acclerationBreakdown = acclerationBreakdown;
    this.brakingBreakdown = brakingBreakdown;
    this.brakingIcon = brakingIcon;
    this.breakdownDivider = breakdownDivider;
    this.breakdownTotal = breakdownTotal;
    this.corneringBreakdown = corneringBreakdown;
    this.corneringIcon = corneringIcon;
    this.dailySummaryCardTitle = dailySummaryCardTitle;
    this.distractionBreakdown = distractionBreakdown;
    this.distractionIcon = distractionIcon;
    this.eventBreakdownContainer = eventBreakdownContainer;
    this.eventBreakdownToggle = eventBreakdownToggle;
    this.eventBreakdownToggleContainer = eventBreakdownToggleContainer;
    this.speedingBreakdown = speedingBreakdown;
    this.speedingIcon = speedingIcon;
    this.summaryBreakdownAccelerationValue = summaryBreakdownAccelerationValue;
    this.summaryBreakdownBrakingValue = summaryBreakdownBrakingValue;
    this.summaryBreakdownCorneringValue = summaryBreakdownCorneringValue;
    this.summaryBreakdownDistractionValue = summaryBreakdownDistractionValue;
    this.summaryBreakdownSpeedingValue = summaryBreakdownSpeedingValue;
    this.summaryBreakdownTotalEventLabel = summaryBreakdownTotalEventLabel;
    this.summaryBreakdownTotalEventValue = summaryBreakdownTotalEventValue;
    this.summaryCardContainer = summaryCardContainer;
    this.summaryContainer = summaryContainer;
    this.titleDivider = titleDivider;
  }

  /**
   * Returns the RelativeLayout given to bind, the view a caller attaches or shows.
   */
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the inflater has no container to generate the root's layout parameters
   * from, and nothing is attached.
   */
  public static DailySummaryCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false here, so the inflater returns the layout root and not parent.
   * When attachToParent is true, the root is added to parent afterwards, which requires parent to
   * be non-null.
   */
  public static DailySummaryCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.daily_summary_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Performs 26 lookups in the order written and returns only when all of them succeed. Any cast
   * to the wrong view class throws ClassCastException at that lookup.
   */
  public static DailySummaryCardBinding bind(View rootView) {
    int id;
    // A break out of this labeled block skips the return and falls through to the throw, which
    // reports whatever ID was recorded last.
    missingId: {
      // Every step records its ID before searching, so after a break, id names the first absent
      // view in lookup order. For example, if braking_icon and title_divider are both missing, the
      // message names braking_icon, because braking_icon is checked first.
      id = R.id.acceleration_icon;
      ImageView accelerationIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.acceleration_icon);
      if (accelerationIcon == null) {
        break missingId;
      }

      id = R.id.accleration_breakdown;
      ConstraintLayout acclerationBreakdown = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.accleration_breakdown);
      if (acclerationBreakdown == null) {
        break missingId;
      }

      id = R.id.braking_breakdown;
      ConstraintLayout brakingBreakdown = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.braking_breakdown);
      if (brakingBreakdown == null) {
        break missingId;
      }

      id = R.id.braking_icon;
      ImageView brakingIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.braking_icon);
      if (brakingIcon == null) {
        break missingId;
      }

      id = R.id.breakdown_divider;
      // There is no cast here, matching the plain View field type.
      View breakdownDivider = ViewBindings.findChildViewById(rootView, R.id.breakdown_divider);
      if (breakdownDivider == null) {
        break missingId;
      }

      id = R.id.breakdown_total;
      ConstraintLayout breakdownTotal = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.breakdown_total);
      if (breakdownTotal == null) {
        break missingId;
      }

      id = R.id.cornering_breakdown;
      ConstraintLayout corneringBreakdown = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.cornering_breakdown);
      if (corneringBreakdown == null) {
        break missingId;
      }

      id = R.id.cornering_icon;
      ImageView corneringIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.cornering_icon);
      if (corneringIcon == null) {
        break missingId;
      }

      id = R.id.daily_summary_card_title;
      TextView dailySummaryCardTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.daily_summary_card_title);
      if (dailySummaryCardTitle == null) {
        break missingId;
      }

      id = R.id.distraction_breakdown;
      ConstraintLayout distractionBreakdown = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.distraction_breakdown);
      if (distractionBreakdown == null) {
        break missingId;
      }

      id = R.id.distraction_icon;
      ImageView distractionIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.distraction_icon);
      if (distractionIcon == null) {
        break missingId;
      }

      id = R.id.event_breakdown_container;
      ConstraintLayout eventBreakdownContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.event_breakdown_container);
      if (eventBreakdownContainer == null) {
        break missingId;
      }

      id = R.id.event_breakdown_toggle;
      ImageView eventBreakdownToggle = (ImageView) ViewBindings.findChildViewById(rootView, R.id.event_breakdown_toggle);
      if (eventBreakdownToggle == null) {
        break missingId;
      }

      id = R.id.event_breakdown_toggle_container;
      RelativeLayout eventBreakdownToggleContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.event_breakdown_toggle_container);
      if (eventBreakdownToggleContainer == null) {
        break missingId;
      }

      id = R.id.speeding_breakdown;
      ConstraintLayout speedingBreakdown = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.speeding_breakdown);
      if (speedingBreakdown == null) {
        break missingId;
      }

      id = R.id.speeding_icon;
      ImageView speedingIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.speeding_icon);
      if (speedingIcon == null) {
        break missingId;
      }

      id = R.id.summary_breakdown_acceleration_value;
      TextView summaryBreakdownAccelerationValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.summary_breakdown_acceleration_value);
      if (summaryBreakdownAccelerationValue == null) {
        break missingId;
      }

      id = R.id.summary_breakdown_braking_value;
      TextView summaryBreakdownBrakingValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.summary_breakdown_braking_value);
      if (summaryBreakdownBrakingValue == null) {
        break missingId;
      }

      id = R.id.summary_breakdown_cornering_value;
      TextView summaryBreakdownCorneringValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.summary_breakdown_cornering_value);
      if (summaryBreakdownCorneringValue == null) {
        break missingId;
      }

      id = R.id.summary_breakdown_distraction_value;
      TextView summaryBreakdownDistractionValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.summary_breakdown_distraction_value);
      if (summaryBreakdownDistractionValue == null) {
        break missingId;
      }

      id = R.id.summary_breakdown_speeding_value;
      TextView summaryBreakdownSpeedingValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.summary_breakdown_speeding_value);
      if (summaryBreakdownSpeedingValue == null) {
        break missingId;
      }

      id = R.id.summary_breakdown_total_event_label;
      TextView summaryBreakdownTotalEventLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.summary_breakdown_total_event_label);
      if (summaryBreakdownTotalEventLabel == null) {
        break missingId;
      }

      id = R.id.summary_breakdown_total_event_value;
      TextView summaryBreakdownTotalEventValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.summary_breakdown_total_event_value);
      if (summaryBreakdownTotalEventValue == null) {
        break missingId;
      }

      id = R.id.summary_card_container;
      RelativeLayout summaryCardContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.summary_card_container);
      if (summaryCardContainer == null) {
        break missingId;
      }

      id = R.id.summary_container;
      // The view is fetched as a plain View and null-checked first, so the nested bind below never
      // receives null from this method.
      View summaryContainerView = ViewBindings.findChildViewById(rootView, R.id.summary_container);
      if (summaryContainerView == null) {
        break missingId;
      }
      // The nested binding is built before title_divider is checked. If title_divider is then
      // missing, this nested binding is dropped when the exception is thrown.
      SummaryCardCollapsedBinding summaryContainer = SummaryCardCollapsedBinding.bind(summaryContainerView);

      id = R.id.title_divider;
      View titleDivider = ViewBindings.findChildViewById(rootView, R.id.title_divider);
      if (titleDivider == null) {
        break missingId;
      }

      // The root is cast only after all lookups pass. A root that is not a RelativeLayout
      // therefore fails here with ClassCastException, not with the missing-view message.
      return new DailySummaryCardBinding((RelativeLayout) rootView, accelerationIcon,
          acclerationBreakdown, brakingBreakdown, brakingIcon, breakdownDivider, breakdownTotal,
          corneringBreakdown, corneringIcon, dailySummaryCardTitle, distractionBreakdown,
          distractionIcon, eventBreakdownContainer, eventBreakdownToggle,
          eventBreakdownToggleContainer, speedingBreakdown, speedingIcon,
          summaryBreakdownAccelerationValue, summaryBreakdownBrakingValue,
          summaryBreakdownCorneringValue, summaryBreakdownDistractionValue,
          summaryBreakdownSpeedingValue, summaryBreakdownTotalEventLabel,
          summaryBreakdownTotalEventValue, summaryCardContainer, summaryContainer, titleDivider);
    }
    // Turns the recorded ID into its full resource name, for example the name of speeding_icon
    // when that is the first lookup to fail.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
