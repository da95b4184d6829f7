/*
 * Holds typed references to the daily_summary_card_v3 layout: a title, a title divider, a toggle
 * icon and its container, a card container, and two nested bindings, one for the collapsed summary
 * section and one for the event breakdown area. inflate builds the tree from the layout resource
 * and passes it to bind. bind finds each child by ID, wraps the two composite children in their
 * own bindings, and gives everything to the private constructor.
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

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class DailySummaryCardV3Binding {
  @NonNull
  public final TextView dailySummaryCardTitle;

  /**
   * Here the breakdown area is a nested CustomSummaryCardExpandedBinding rather than the bare
   * ConstraintLayout of DailySummaryCardV2Binding. Its inner views are reached through that
   * binding.
   */
  @NonNull
  public final CustomSummaryCardExpandedBinding eventBreakdownContainer;

  @NonNull
  public final ImageView eventBreakdownToggle;

  @NonNull
  public final RelativeLayout eventBreakdownToggleContainer;

  @NonNull
  public final RelativeLayout summaryCardContainer;

  @NonNull
  public final SummaryCardCollapsedBinding summaryContainer;

  @NonNull
  public final View titleDivider;

  @NonNull
  private final RelativeLayout rootView;

  private DailySummaryCardV3Binding(@NonNull RelativeLayout rootView,
      @NonNull TextView dailySummaryCardTitle,
      @NonNull CustomSummaryCardExpandedBinding eventBreakdownContainer,
      @NonNull ImageView eventBreakdownToggle,
      @NonNull RelativeLayout eventBreakdownToggleContainer,
      @NonNull RelativeLayout summaryCardContainer,
      @NonNull SummaryCardCollapsedBinding summaryContainer, @NonNull View titleDivider) {
    this.rootView = rootView;
    this.dailySummaryCardTitle = dailySummaryCardTitle;
    this.eventBreakdownContainer = eventBreakdownContainer;
    this.eventBreakdownToggle = eventBreakdownToggle;
    this.eventBreakdownToggleContainer = eventBreakdownToggleContainer;
    this.summaryCardContainer = summaryCardContainer;
    this.summaryContainer = summaryContainer;
    this.titleDivider = titleDivider;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailySummaryCardV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailySummaryCardV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies the root's layout params. Attaching happens in the addView below, so
    // bind always receives the card's own root.
    View root = inflater.inflate(R.layout.daily_summary_card_v3, parent, false);
    // A null parent with attachToParent true makes the addView call throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailySummaryCardV3Binding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one ends in an exception naming its ID.
    int id;
    // id always holds the ID of the latest lookup, which is the one the error message below
    // reports after a break.
    missingId: {
      id = R.id.daily_summary_card_title;
      TextView dailySummaryCardTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dailySummaryCardTitle == null) {
        break missingId;
      }

      id = R.id.event_breakdown_container;
      View eventBreakdownContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventBreakdownContainer == null) {
        break missingId;
      }
      // The nested bind runs immediately on the breakdown subtree. A failure inside it surfaces
      // before event_breakdown_toggle and the later IDs are checked.
      CustomSummaryCardExpandedBinding binding_eventBreakdownContainer = CustomSummaryCardExpandedBinding.bind(eventBreakdownContainer);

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

      id = R.id.summary_card_container;
      RelativeLayout summaryCardContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (summaryCardContainer == null) {
        break missingId;
      }

      id = R.id.summary_container;
      View summaryContainer = ViewBindings.findChildViewById(rootView, id);
      if (summaryContainer == null) {
        break missingId;
      }
      // Same pattern for the collapsed summary section. Anything thrown inside it comes before the
      // title_divider check.
      SummaryCardCollapsedBinding binding_summaryContainer = SummaryCardCollapsedBinding.bind(summaryContainer);

      id = R.id.title_divider;
      View titleDivider = ViewBindings.findChildViewById(rootView, id);
      if (titleDivider == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all seven children are resolved. A root of
      // another class fails here with ClassCastException.
      return new DailySummaryCardV3Binding((RelativeLayout) rootView, dailySummaryCardTitle,
          binding_eventBreakdownContainer, eventBreakdownToggle, eventBreakdownToggleContainer,
          summaryCardContainer, binding_summaryContainer, titleDivider);
    }
    // Reached only by a break. A missing title_divider, for example, yields a message ending in
    // id/title_divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
