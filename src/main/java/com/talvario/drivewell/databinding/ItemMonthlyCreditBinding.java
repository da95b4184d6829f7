/*
 * Holds typed references to the views of the item_monthly_credit layout, so callers can reach its
 * text fields, dividers and label and value columns without repeated lookups. Both inflate
 * overloads create the layout and hand its root to bind. bind resolves each child by ID in a fixed
 * order and builds the holder through the private constructor. A lookup that finds nothing stops
 * the search and raises a NullPointerException naming the missing ID, so a returned binding has
 * every field set.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

/**
 * Instances are created only by bind, so every public field refers to a view inside the same
 * inflated tree that getRoot returns.
 */
public final class ItemMonthlyCreditBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a ConstraintLayout rather than
   * the plain View that the ViewBinding interface declares.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind casts the root instead of searching for it, because
   * findChildViewById looks only below the root and would not match the root itself.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView daysRemaining;

  @NonNull
  public final TextView daysRemainingValue;

  @NonNull
  public final TextView distanceDrive;

  @NonNull
  public final TextView distanceDrivenValue;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final TextView earnedSavings;

  @NonNull
  public final TextView earnedSavingsDates;

  @NonNull
  public final TextView itemCreditCardTitle;

  @NonNull
  public final LinearLayout labelParent;

  @NonNull
  public final LinearLayout valuesParent;

  private ItemMonthlyCreditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView daysRemaining,
      @NonNull TextView daysRemainingValue, @NonNull TextView distanceDrive,
      @NonNull TextView distanceDrivenValue, @NonNull View dividerBottom, @NonNull View dividerTop,
      @NonNull TextView earnedSavings, @NonNull TextView earnedSavingsDates,
      @NonNull TextView itemCreditCardTitle, @NonNull LinearLayout labelParent,
      @NonNull LinearLayout valuesParent) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.daysRemaining = daysRemaining;
    this.daysRemainingValue = daysRemainingValue;
    this.distanceDrive = distanceDrive;
    this.distanceDrivenValue = distanceDrivenValue;
    this.dividerBottom = dividerBottom;
    this.dividerTop = dividerTop;
    this.earnedSavings = earnedSavings;
    this.earnedSavingsDates = earnedSavingsDates;
    this.itemCreditCardTitle = itemCreditCardTitle;
    this.labelParent = labelParent;
    this.valuesParent = valuesParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMonthlyCreditBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMonthlyCreditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params.
    // Attaching is then done by hand, so bind always receives the layout's own root rather than
    // the parent. If attachToParent is true, parent must be non-null, or addView fails.
    View root = inflater.inflate(R.layout.item_monthly_credit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMonthlyCreditBinding bind(@NonNull View rootView) {
    // Set to each ID just before its lookup, so after a break it holds the ID that was not found.
    int id;
    missingId: {
      // This cast throws ClassCastException if the root is not a ConstraintLayout; no ID check is
      // made for the root.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.days_remaining;
      // Searches the descendants of rootView and returns null when no view carries this ID, which
      // sends control out of the labeled block.
      TextView daysRemaining = ViewBindings.findChildViewById(rootView, R.id.days_remaining);
      if (daysRemaining == null) {
        break missingId;
      }

      id = R.id.days_remaining_value;
      TextView daysRemainingValue = ViewBindings.findChildViewById(rootView, R.id.days_remaining_value);
      if (daysRemainingValue == null) {
        break missingId;
      }

      id = R.id.distance_drive;
      TextView distanceDrive = ViewBindings.findChildViewById(rootView, R.id.distance_drive);
      if (distanceDrive == null) {
        break missingId;
      }

      id = R.id.distance_driven_value;
      TextView distanceDrivenValue = ViewBindings.findChildViewById(rootView, R.id.distance_driven_value);
      if (distanceDrivenValue == null) {
        break missingId;
      }

      id = R.id.divider_bottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, R.id.divider_bottom);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.divider_top;
      View dividerTop = ViewBindings.findChildViewById(rootView, R.id.divider_top);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.earned_savings;
      TextView earnedSavings = ViewBindings.findChildViewById(rootView, R.id.earned_savings);
      if (earnedSavings == null) {
        break missingId;
      }

      id = R.id.earned_savings_dates;
      TextView earnedSavingsDates = ViewBindings.findChildViewById(rootView, R.id.earned_savings_dates);
      if (earnedSavingsDates == null) {
        break missingId;
      }

      id = R.id.item_credit_card_title;
      TextView itemCreditCardTitle = ViewBindings.findChildViewById(rootView, R.id.item_credit_card_title);
      if (itemCreditCardTitle == null) {
        break missingId;
      }

      id = R.id.label_parent;
      LinearLayout labelParent = ViewBindings.findChildViewById(rootView, R.id.label_parent);
      if (labelParent == null) {
        break missingId;
      }

      id = R.id.values_parent;
      LinearLayout valuesParent = ViewBindings.findChildViewById(rootView, R.id.values_parent);
      if (valuesParent == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the root is passed twice, once as rootView
      // and once as contentLayout.
      return new ItemMonthlyCreditBinding((ConstraintLayout) rootView, contentLayout, daysRemaining,
          daysRemainingValue, distanceDrive, distanceDrivenValue, dividerBottom, dividerTop,
          earnedSavings, earnedSavingsDates, itemCreditCardTitle, labelParent, valuesParent);
    }
    // Example: if earned_savings_dates is absent, the break leaves id at
    // R.id.earned_savings_dates, and getResourceName turns it into its full package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
