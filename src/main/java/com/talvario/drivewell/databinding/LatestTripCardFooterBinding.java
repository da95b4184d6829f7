/*
 * Binds the latest_trip_card_footer layout, a ConstraintLayout holding a Barrier, a Guideline and
 * five text views for distraction counts, times and an explanation. It can be inflated on its own
 * or bound to an existing view, as LatestTripCardDistractionBinding does for its included footer.
 * bind resolves seven IDs in order and throws a NullPointerException naming the first one not
 * found.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class LatestTripCardFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barrier and Guideline are ConstraintLayout helper views, so they are found by ID like the text
   * views and must exist in the layout.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView distractionCountHighlight;

  @NonNull
  public final TextView distractionDetailsCountText;

  @NonNull
  public final TextView distractionDetailsTimeText;

  @NonNull
  public final TextView distractionTimeHighlight;

  @NonNull
  public final Guideline halfGuideline;

  @NonNull
  public final TextView phoneDistractionExplanationTextView;

  private LatestTripCardFooterBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull TextView distractionCountHighlight,
      @NonNull TextView distractionDetailsCountText,
      @NonNull TextView distractionDetailsTimeText,
      @NonNull TextView distractionTimeHighlight, @NonNull Guideline halfGuideline,
      @NonNull TextView phoneDistractionExplanationTextView) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.distractionCountHighlight = distractionCountHighlight;
    this.distractionDetailsCountText = distractionDetailsCountText;
    this.distractionDetailsTimeText = distractionDetailsTimeText;
    this.distractionTimeHighlight = distractionTimeHighlight;
    this.halfGuideline = halfGuideline;
    this.phoneDistractionExplanationTextView = phoneDistractionExplanationTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LatestTripCardFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LatestTripCardFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned root is this footer; attaching, when
    // requested, needs a non-null parent.
    View root = inflater.inflate(R.layout.latest_trip_card_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LatestTripCardFooterBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so the break leaves the ID that failed.
    int id;
    missingId: {
      id = R.id.barrier;
      // The declared type Barrier is enforced by the assignment; a view of another class with this
      // ID would throw ClassCastException.
      Barrier barrier = ViewBindings.findChildViewById(rootView, R.id.barrier);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.distraction_count_highlight;
      TextView distractionCountHighlight = ViewBindings.findChildViewById(rootView, R.id.distraction_count_highlight);
      if (distractionCountHighlight == null) {
        break missingId;
      }

      id = R.id.distraction_details_count_text;
      TextView distractionDetailsCountText = ViewBindings.findChildViewById(rootView, R.id.distraction_details_count_text);
      if (distractionDetailsCountText == null) {
        break missingId;
      }

      id = R.id.distraction_details_time_text;
      TextView distractionDetailsTimeText = ViewBindings.findChildViewById(rootView, R.id.distraction_details_time_text);
      if (distractionDetailsTimeText == null) {
        break missingId;
      }

      id = R.id.distraction_time_highlight;
      TextView distractionTimeHighlight = ViewBindings.findChildViewById(rootView, R.id.distraction_time_highlight);
      if (distractionTimeHighlight == null) {
        break missingId;
      }

      id = R.id.half_guideline;
      Guideline halfGuideline = ViewBindings.findChildViewById(rootView, R.id.half_guideline);
      if (halfGuideline == null) {
        break missingId;
      }

      id = R.id.phone_distraction_explanation_text_view;
      // This is the last of seven lookups; reaching the constructor means all of them were
      // non-null.
      TextView phoneDistractionExplanationTextView = ViewBindings.findChildViewById(rootView, R.id.phone_distraction_explanation_text_view);
      if (phoneDistractionExplanationTextView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout whether it was inflated here or passed in by another
      // binding; otherwise this cast throws ClassCastException.
      return new LatestTripCardFooterBinding((ConstraintLayout) rootView, barrier,
          distractionCountHighlight, distractionDetailsCountText, distractionDetailsTimeText,
          distractionTimeHighlight, halfGuideline, phoneDistractionExplanationTextView);
    }
    // Example: with barrier and distraction_count_highlight present but
    // distraction_details_count_text missing, id is R.id.distraction_details_count_text here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
