/*
 * Holds references to the fourteen child views of a mileage verification card whose root is a
 * LinearLayout. The children are eight text views, two divider views, two LinearLayouts
 * (labelParent and labelParent1), a ConstraintLayout and a FrameLayout. bind walks those IDs in
 * field order and stores each ID before looking it up. On the first null it leaves its labeled
 * block and throws a NullPointerException carrying that ID's resource name. inflate builds the
 * layout without attaching it, optionally adds it to a parent, then calls bind; the binding keeps
 * no state beyond these final references.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class ItemMileageVerificationBinding {
  /**
   * Private and reachable only through getRoot; it is the view given to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView daysRemaining;

  @NonNull
  public final TextView daysRemainingValue;

  /**
   * Both dividers are typed as plain View, so any widget class may carry these IDs.
   */
  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final TextView earnedSavings;

  @NonNull
  public final TextView earnedSavingsDates;

  @NonNull
  public final TextView itemVerificationCardTitle;

  @NonNull
  public final LinearLayout labelParent;

  @NonNull
  public final LinearLayout labelParent1;

  /**
   * Holds the ConstraintLayout found under the ID linearLayout; bind casts to ConstraintLayout, so
   * the layout must use that class for this ID.
   */
  @NonNull
  public final ConstraintLayout linearLayout;

  /**
   * A FrameLayout, matching the cast in bind; another widget type under this ID throws a
   * ClassCastException.
   */
  @NonNull
  public final FrameLayout mileageProgressBar;

  @NonNull
  public final TextView noDrives;

  @NonNull
  public final TextView progress;

  @NonNull
  public final TextView trialKms;

  private ItemMileageVerificationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView daysRemaining, @NonNull TextView daysRemainingValue,
      @NonNull View dividerBottom, @NonNull View dividerTop, @NonNull TextView earnedSavings,
      @NonNull TextView earnedSavingsDates, @NonNull TextView itemVerificationCardTitle,
      @NonNull LinearLayout labelParent, @NonNull LinearLayout labelParent1,
      @NonNull ConstraintLayout linearLayout, @NonNull FrameLayout mileageProgressBar,
      @NonNull TextView noDrives, @NonNull TextView progress, @NonNull TextView trialKms) {
    this.rootView = rootView;
    this.daysRemaining = daysRemaining;
    this.daysRemainingValue = daysRemainingValue;
    this.dividerBottom = dividerBottom;
    this.dividerTop = dividerTop;
    this.earnedSavings = earnedSavings;
    this.earnedSavingsDates = earnedSavingsDates;
    this.itemVerificationCardTitle = itemVerificationCardTitle;
    this.labelParent = labelParent;
    this.labelParent1 = labelParent1;
    this.linearLayout = linearLayout;
    this.mileageProgressBar = mileageProgressBar;
    this.noDrives = noDrives;
    this.progress = progress;
    this.trialKms = trialKms;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMileageVerificationBinding bind(@NonNull View view) {
    // Each ID is written to id right before its lookup. If the first six views resolve but
    // item_verification_card_title does not, id equals R.id.item_verification_card_title and the
    // message names it.
    int id;
    missingId: {
      id = R.id.days_remaining;
      TextView daysRemaining = (TextView) ViewBindings.findChildViewById(view, R.id.days_remaining);
      if (daysRemaining != null) {
        id = R.id.days_remaining_value;
        TextView daysRemainingValue = (TextView) ViewBindings.findChildViewById(view, R.id.days_remaining_value);
        if (daysRemainingValue != null) {
          id = R.id.divider_bottom;
          // No cast is applied to either divider, so only a missing ID can stop the binding at
          // these two steps.
          View dividerBottom = ViewBindings.findChildViewById(view, R.id.divider_bottom);
          if (dividerBottom != null) {
            id = R.id.divider_top;
            View dividerTop = ViewBindings.findChildViewById(view, R.id.divider_top);
            if (dividerTop != null) {
              id = R.id.earned_savings;
              TextView earnedSavings = (TextView) ViewBindings.findChildViewById(view, R.id.earned_savings);
              if (earnedSavings != null) {
                id = R.id.earned_savings_dates;
                TextView earnedSavingsDates = (TextView) ViewBindings.findChildViewById(view, R.id.earned_savings_dates);
                if (earnedSavingsDates != null) {
                  id = R.id.item_verification_card_title;
                  TextView itemVerificationCardTitle = (TextView) ViewBindings.findChildViewById(view, R.id.item_verification_card_title);
                  if (itemVerificationCardTitle != null) {
                    id = R.id.label_parent;
                    LinearLayout labelParent = (LinearLayout) ViewBindings.findChildViewById(view, R.id.label_parent);
                    if (labelParent != null) {
                      id = R.id.label_parent1;
                      LinearLayout labelParent1 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.label_parent1);
                      if (labelParent1 != null) {
                        id = R.id.linearLayout;
                        // A view with this ID that is not a ConstraintLayout fails here with a
                        // ClassCastException rather than the missing-view message.
                        ConstraintLayout linearLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.linearLayout);
                        if (linearLayout != null) {
                          id = R.id.mileage_progress_bar;
                          // The cast needs a FrameLayout; a progress-style widget of another class
                          // would throw here.
                          FrameLayout mileageProgressBar = (FrameLayout) ViewBindings.findChildViewById(view, R.id.mileage_progress_bar);
                          if (mileageProgressBar != null) {
                            id = R.id.no_drives;
                            TextView noDrives = (TextView) ViewBindings.findChildViewById(view, R.id.no_drives);
                            if (noDrives != null) {
                              id = R.id.progress;
                              TextView progress = (TextView) ViewBindings.findChildViewById(view, R.id.progress);
                              if (progress != null) {
                                id = R.id.trial_kms;
                                TextView trialKms = (TextView) ViewBindings.findChildViewById(view, R.id.trial_kms);
                                if (trialKms != null) {
                                  // Reached only after all fourteen lookups return non-null; the
                                  // root passed to bind must itself be a LinearLayout.
                                  return new ItemMileageVerificationBinding((LinearLayout) view,
                                      daysRemaining, daysRemainingValue, dividerBottom, dividerTop,
                                      earnedSavings, earnedSavingsDates, itemVerificationCardTitle,
                                      labelParent, labelParent1, linearLayout, mileageProgressBar,
                                      noDrives, progress, trialKms);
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
      // Jumps past the end of the labeled block to the error path, with id still naming the lookup
      // that failed.
      break missingId;
    }
    // For example, a missing trial_kms gives a message ending in ":id/trial_kms".
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemMileageVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater creates no layout params for the card root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMileageVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the card root instead of the parent, which bind
    // needs for its casts.
    View root = inflater.inflate(R.layout.item_mileage_verification, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }
}
