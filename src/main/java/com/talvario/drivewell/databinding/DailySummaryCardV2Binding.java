/*
 * Holds typed references to the views of the daily_summary_card_v2 layout: a titled card with a
 * collapsed summary section, breakdown rows with icons and values, a total row, two guidelines,
 * two dividers and a toggle icon in its own container. A caller gets an instance either from
 * inflate, which builds the tree from the layout resource and then calls bind, or from bind on a
 * tree it already has. bind finds each child by ID, wraps the summary_container child in a
 * SummaryCardCollapsedBinding, and hands everything to the private constructor, so every public
 * field is set exactly once. The binding keeps no state beyond these final references and changes
 * nothing in the views it holds.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class DailySummaryCardV2Binding {
  @NonNull
  public final ImageView accelerationIcon;

  /**
   * The field name follows the layout ID accleration_breakdown that bind looks it up by. Renaming
   * either one means changing the other so the lookup still matches.
   */
  @NonNull
  public final ConstraintLayout acclerationBreakdown;

  @NonNull
  public final ConstraintLayout brakingBreakdown;

  @NonNull
  public final ImageView brakingIcon;

  /**
   * Held as a plain View, so bind does no cast for it, and a view of any class with this ID is
   * accepted.
   */
  @NonNull
  public final View breakdownDivider;

  @NonNull
  public final ConstraintLayout breakdownTotal;

  @NonNull
  public final ConstraintLayout corneringBreakdown;

  @NonNull
  public final ImageView corneringIcon;

  @NonNull
  public final TextView dailySummaryCardTitle;

  @NonNull
  public final ConstraintLayout distractionBreakdown;

  @NonNull
  public final ImageView distractionIcon;

  @NonNull
  public final TextView distractionLabel;

  @NonNull
  public final ConstraintLayout distractionTime;

  @NonNull
  public final TextView distractionTimeLabel;

  @NonNull
  public final TextView distractionTimeValue;

  @NonNull
  public final ConstraintLayout eventBreakdownContainer;

  @NonNull
  public final ImageView eventBreakdownToggle;

  @NonNull
  public final RelativeLayout eventBreakdownToggleContainer;

  /**
   * Guideline is a ConstraintLayout positioning helper that draws nothing itself. It is still a
   * required child, so a layout without it fails in bind like any other missing view.
   */
  @NonNull
  public final Guideline guidelineDistraction;

  @NonNull
  public final Guideline guidelineSpeeding;

  @NonNull
  public final ConstraintLayout speedingBreakdown;

  @NonNull
  public final ImageView speedingIcon;

  @NonNull
  public final TextView speedingLabel;

  @NonNull
  public final ConstraintLayout speedingTime;

  @NonNull
  public final TextView speedingTimeLabel;

  @NonNull
  public final TextView speedingTimeValue;

  @NonNull
  public final TextView summaryBreakdownAccelerationValue;

  @NonNull
  public final TextView summaryBreakdownBrakingValue;

  @NonNull
  public final TextView summaryBreakdownCorneringValue;

  @NonNull
  public final TextView summaryBreakdownDistractionValue;

  @NonNull
  public final TextView summaryBreakdownSpeedingValue;

  @NonNull
  public final TextView summaryBreakdownTotalEventLabel;

  @NonNull
  public final TextView summaryBreakdownTotalEventValue;

  @NonNull
  public final RelativeLayout summaryCardContainer;

  /**
   * Holds a nested binding built from the summary_container view rather than that view itself. The
   * views inside the collapsed section are reached through this object.
   */
  @NonNull
  public final SummaryCardCollapsedBinding summaryContainer;

  @NonNull
  public final View titleDivider;

  /**
   * This is the view that bind was given. It is kept private and exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Only stores references. Its sole caller is bind, which has already null-checked every argument
   * and built the nested summary binding.
   */
  private DailySummaryCardV2Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView accelerationIcon, @NonNull ConstraintLayout acclerationBreakdown,
      @NonNull ConstraintLayout brakingBreakdown, @NonNull ImageView brakingIcon,
      @NonNull View breakdownDivider, @NonNull ConstraintLayout breakdownTotal,
      @NonNull ConstraintLayout corneringBreakdown, @NonNull ImageView corneringIcon,
      @NonNull TextView dailySummaryCardTitle, @NonNull ConstraintLayout distractionBreakdown,
      @NonNull ImageView distractionIcon, @NonNull TextView distractionLabel,
      @NonNull ConstraintLayout distractionTime, @NonNull TextView distractionTimeLabel,
      @NonNull TextView distractionTimeValue,
      @NonNull ConstraintLayout eventBreakdownContainer, @NonNull ImageView eventBreakdownToggle,
      @NonNull RelativeLayout eventBreakdownToggleContainer,
      @NonNull Guideline guidelineDistraction, @NonNull Guideline guidelineSpeeding,
      @NonNull ConstraintLayout speedingBreakdown, @NonNull ImageView speedingIcon,
      @NonNull TextView speedingLabel, @NonNull ConstraintLayout speedingTime,
      @NonNull TextView speedingTimeLabel, @NonNull TextView speedingTimeValue,
      @NonNull TextView summaryBreakdownAccelerationValue,
      @NonNull TextView summaryBreakdownBrakingValue,
      @NonNull TextView summaryBreakdownCorneringValue,
      @NonNull TextView summaryBreakdownDistractionValue,
      @NonNull TextView summaryBreakdownSpeedingValue,
      @NonNull TextView summaryBreakdownTotalEventLabel,
      @NonNull TextView summaryBreakdownTotalEventValue,
      @NonNull RelativeLayout summaryCardContainer,
      @NonNull SummaryCardCollapsedBinding summaryContainer, @NonNull View titleDivider) {
    // Plain assignments with no side effects; the order of these lines does not matter.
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
    this.distractionLabel = distractionLabel;
    this.distractionTime = distractionTime;
    this.distractionTimeLabel = distractionTimeLabel;
    this.distractionTimeValue = distractionTimeValue;
    this.eventBreakdownContainer = eventBreakdownContainer;
    this.eventBreakdownToggle = eventBreakdownToggle;
    this.eventBreakdownToggleContainer = eventBreakdownToggleContainer;
    this.guidelineDistraction = guidelineDistraction;
    this.guidelineSpeeding = guidelineSpeeding;
    this.speedingBreakdown = speedingBreakdown;
    this.speedingIcon = speedingIcon;
    this.speedingLabel = speedingLabel;
    this.speedingTime = speedingTime;
    this.speedingTimeLabel = speedingTimeLabel;
    this.speedingTimeValue = speedingTimeValue;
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
   * Returns the top-level RelativeLayout of the card. When inflate was called without attaching,
   * this is the view the caller must add to a parent or set as content.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. The root's layout_ attributes therefore produce no
   * layout params until the caller adds the view somewhere.
   */
  @NonNull
  public static DailySummaryCardV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailySummaryCardV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent with attachToRoot false, so the parent is used only to build the root's layout
    // params. Attaching is left to the addView below, because inflating with attach set to true
    // would return the parent instead of the card's own root.
    View root = inflater.inflate(R.layout.daily_summary_card_v2, parent, false);
    // attachToParent true requires a non-null parent; with a null parent the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view is attached, so if bind throws, the view has already been added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static DailySummaryCardV2Binding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one ends in an exception naming its ID.
    int id;
    // The labeled block lets any failed lookup jump past the return to the error code below. id is
    // assigned just before each search, so after a break it holds the ID that was not found.
    missingId: {
      id = R.id.acceleration_icon;
      // The cast comes before the null check; casting null succeeds, so a missing view still
      // reaches the check. A view with this ID but of another class throws ClassCastException
      // instead of the missing-view error.
      ImageView accelerationIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (accelerationIcon == null) {
        break missingId;
      }

      // IDs are checked in alphabetical order, so when several are missing the exception names the
      // earliest. For example, if braking_icon and speeding_icon are both absent, the message
      // names braking_icon.
      id = R.id.accleration_breakdown;
      ConstraintLayout acclerationBreakdown = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (acclerationBreakdown == null) {
        break missingId;
      }

      id = R.id.braking_breakdown;
      ConstraintLayout brakingBreakdown = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (brakingBreakdown == null) {
        break missingId;
      }

      id = R.id.braking_icon;
      ImageView brakingIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (brakingIcon == null) {
        break missingId;
      }

      id = R.id.breakdown_divider;
      // No cast is needed, since breakdownDivider is declared as a plain View.
      View breakdownDivider = ViewBindings.findChildViewById(rootView, id);
      if (breakdownDivider == null) {
        break missingId;
      }

      id = R.id.breakdown_total;
      ConstraintLayout breakdownTotal = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (breakdownTotal == null) {
        break missingId;
      }

      id = R.id.cornering_breakdown;
      ConstraintLayout corneringBreakdown = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (corneringBreakdown == null) {
        break missingId;
      }

      id = R.id.cornering_icon;
      ImageView corneringIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (corneringIcon == null) {
        break missingId;
      }

      id = R.id.daily_summary_card_title;
      TextView dailySummaryCardTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dailySummaryCardTitle == null) {
        break missingId;
      }

      id = R.id.distraction_breakdown;
      ConstraintLayout distractionBreakdown = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (distractionBreakdown == null) {
        break missingId;
      }

      id = R.id.distraction_icon;
      ImageView distractionIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (distractionIcon == null) {
        break missingId;
      }

      id = R.id.distraction_label;
      TextView distractionLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (distractionLabel == null) {
        break missingId;
      }

      id = R.id.distraction_time;
      ConstraintLayout distractionTime = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (distractionTime == null) {
        break missingId;
      }

      id = R.id.distraction_time_label;
      TextView distractionTimeLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (distractionTimeLabel == null) {
        break missingId;
      }

      id = R.id.distraction_time_value;
      TextView distractionTimeValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (distractionTimeValue == null) {
        break missingId;
      }

      id = R.id.event_breakdown_container;
      ConstraintLayout eventBreakdownContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (eventBreakdownContainer == null) {
        break missingId;
      }

      id = R.id.event_breakdown_toggle;
      ImageView eventBreakdownToggle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (eventBreakdownToggle == null) {
        break missingId;
      }

      id = R.id.event_breakdown_toggle_container;
      RelativeLayout eventBreakdownToggleContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (eventBreakdownToggleContainer == null) {
        break missingId;
      }

      id = R.id.guideline_distraction;
      // Guidelines go through the same lookup and null check, so each must carry its ID in the
      // layout.
      Guideline guidelineDistraction = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineDistraction == null) {
        break missingId;
      }

      id = R.id.guideline_speeding;
      Guideline guidelineSpeeding = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineSpeeding == null) {
        break missingId;
      }

      id = R.id.speeding_breakdown;
      ConstraintLayout speedingBreakdown = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (speedingBreakdown == null) {
        break missingId;
      }

      id = R.id.speeding_icon;
      ImageView speedingIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (speedingIcon == null) {
        break missingId;
      }

      id = R.id.speeding_label;
      TextView speedingLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (speedingLabel == null) {
        break missingId;
      }

      id = R.id.speeding_time;
      ConstraintLayout speedingTime = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (speedingTime == null) {
        break missingId;
      }

      id = R.id.speeding_time_label;
      TextView speedingTimeLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (speedingTimeLabel == null) {
        break missingId;
      }

      id = R.id.speeding_time_value;
      TextView speedingTimeValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (speedingTimeValue == null) {
        break missingId;
      }

      id = R.id.summary_breakdown_acceleration_value;
      TextView summaryBreakdownAccelerationValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (summaryBreakdownAccelerationValue == null) {
        break missingId;
      }

      id = R.id.summary_breakdown_braking_value;
      TextView summaryBreakdownBrakingValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (summaryBreakdownBrakingValue == null) {
        break missingId;
      }

      id = R.id.summary_breakdown_cornering_value;
      TextView summaryBreakdownCorneringValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (summaryBreakdownCorneringValue == null) {
        break missingId;
      }

      id = R.id.summary_breakdown_distraction_value;
      TextView summaryBreakdownDistractionValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (summaryBreakdownDistractionValue == null) {
        break missingId;
      }

      id = R.id.summary_breakdown_speeding_value;
      TextView summaryBreakdownSpeedingValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (summaryBreakdownSpeedingValue == null) {
        break missingId;
      }

      id = R.id.summary_breakdown_total_event_label;
      TextView summaryBreakdownTotalEventLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (summaryBreakdownTotalEventLabel == null) {
        break missingId;
      }

      id = R.id.summary_breakdown_total_event_value;
      TextView summaryBreakdownTotalEventValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (summaryBreakdownTotalEventValue == null) {
        break missingId;
      }

      id = R.id.summary_card_container;
      RelativeLayout summaryCardContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (summaryCardContainer == null) {
        break missingId;
      }

      id = R.id.summary_container;
      // Looked up as a plain View because it only feeds the nested binding below.
      View summaryContainer = ViewBindings.findChildViewById(rootView, id);
      if (summaryContainer == null) {
        break missingId;
      }
      // The nested bind runs at once on the summary_container subtree. Anything it throws
      // propagates from here, before title_divider is looked up.
      SummaryCardCollapsedBinding binding_summaryContainer = SummaryCardCollapsedBinding.bind(summaryContainer);

      id = R.id.title_divider;
      // This is the last lookup. Reaching the return below means all 36 children were found.
      View titleDivider = ViewBindings.findChildViewById(rootView, id);
      if (titleDivider == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here. A root of another class therefore passes
      // every child lookup and then fails with ClassCastException.
      return new DailySummaryCardV2Binding((RelativeLayout) rootView, accelerationIcon,
          acclerationBreakdown, brakingBreakdown, brakingIcon, breakdownDivider, breakdownTotal,
          corneringBreakdown, corneringIcon, dailySummaryCardTitle, distractionBreakdown,
          distractionIcon, distractionLabel, distractionTime, distractionTimeLabel,
          distractionTimeValue, eventBreakdownContainer, eventBreakdownToggle,
          eventBreakdownToggleContainer, guidelineDistraction, guidelineSpeeding,
          speedingBreakdown, speedingIcon, speedingLabel, speedingTime, speedingTimeLabel,
          speedingTimeValue, summaryBreakdownAccelerationValue, summaryBreakdownBrakingValue,
          summaryBreakdownCorneringValue, summaryBreakdownDistractionValue,
          summaryBreakdownSpeedingValue, summaryBreakdownTotalEventLabel,
          summaryBreakdownTotalEventValue, summaryCardContainer, binding_summaryContainer,
          titleDivider);
    }
    // This line is reached only through a break, since the block otherwise returns.
    // getResourceName turns the numeric ID into a package:type/entry name, so a missing
    // braking_icon gives a message ending in id/braking_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
