/*
 * Holds the views of a mileage top-up card under a ConstraintLayout root. These are a title, three
 * label/value text pairs for days remaining, distance remaining and last top-up, an empty-state
 * text view, a separator and two guidelines. bind checks eleven IDs in field order and keeps the
 * ID being sought in id, so the NullPointerException it throws on a null lookup names the first
 * missing one. inflate builds the layout and passes its root to bind. A binding is built only when
 * all eleven children are found, including both guidelines and the empty-state text.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class ItemMileageTopupBinding {
  /**
   * Exposed through getRoot; it is the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView daysRemainingLabel;

  @NonNull
  public final TextView daysRemainingValue;

  @NonNull
  public final TextView distanceRemainingLabel;

  @NonNull
  public final TextView distanceRemainingValue;

  @NonNull
  public final TextView itemEmptyTextView;

  @NonNull
  public final TextView lastTopUpLabel;

  @NonNull
  public final TextView lastTopUpValue;

  @NonNull
  public final TextView mileageTopUpCardTitle;

  /**
   * Declared as plain View, so the layout may use any widget type for the separator.
   */
  @NonNull
  public final View separator;

  /**
   * Guidelines are bound like the other children, so both must exist in the layout even though
   * callers may never touch them.
   */
  @NonNull
  public final Guideline verticalDivider33;

  @NonNull
  public final Guideline verticalDivider67;

  private ItemMileageTopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView daysRemainingLabel, @NonNull TextView daysRemainingValue,
      @NonNull TextView distanceRemainingLabel, @NonNull TextView distanceRemainingValue,
      @NonNull TextView itemEmptyTextView, @NonNull TextView lastTopUpLabel,
      @NonNull TextView lastTopUpValue, @NonNull TextView mileageTopUpCardTitle,
      @NonNull View separator, @NonNull Guideline verticalDivider33,
      @NonNull Guideline verticalDivider67) {
    this.rootView = rootView;
    this.daysRemainingLabel = daysRemainingLabel;
    this.daysRemainingValue = daysRemainingValue;
    this.distanceRemainingLabel = distanceRemainingLabel;
    this.distanceRemainingValue = distanceRemainingValue;
    this.itemEmptyTextView = itemEmptyTextView;
    this.lastTopUpLabel = lastTopUpLabel;
    this.lastTopUpValue = lastTopUpValue;
    this.mileageTopUpCardTitle = mileageTopUpCardTitle;
    this.separator = separator;
    this.verticalDivider33 = verticalDivider33;
    this.verticalDivider67 = verticalDivider67;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMileageTopupBinding bind(@NonNull View view) {
    // The lookup order runs through the label/value pairs, the empty text, last top-up, title,
    // separator, then both guidelines. If the first four are found but item_empty_text_view is
    // not, id equals R.id.item_empty_text_view when control leaves the block.
    int id;
    missingId: {
      id = R.id.days_remaining_label;
      TextView daysRemainingLabel = (TextView) ViewBindings.findChildViewById(view, R.id.days_remaining_label);
      if (daysRemainingLabel != null) {
        id = R.id.days_remaining_value;
        TextView daysRemainingValue = (TextView) ViewBindings.findChildViewById(view, R.id.days_remaining_value);
        if (daysRemainingValue != null) {
          id = R.id.distance_remaining_label;
          TextView distanceRemainingLabel = (TextView) ViewBindings.findChildViewById(view, R.id.distance_remaining_label);
          if (distanceRemainingLabel != null) {
            id = R.id.distance_remaining_value;
            TextView distanceRemainingValue = (TextView) ViewBindings.findChildViewById(view, R.id.distance_remaining_value);
            if (distanceRemainingValue != null) {
              id = R.id.item_empty_text_view;
              TextView itemEmptyTextView = (TextView) ViewBindings.findChildViewById(view, R.id.item_empty_text_view);
              if (itemEmptyTextView != null) {
                id = R.id.last_top_up_label;
                TextView lastTopUpLabel = (TextView) ViewBindings.findChildViewById(view, R.id.last_top_up_label);
                if (lastTopUpLabel != null) {
                  id = R.id.last_top_up_value;
                  TextView lastTopUpValue = (TextView) ViewBindings.findChildViewById(view, R.id.last_top_up_value);
                  if (lastTopUpValue != null) {
                    id = R.id.mileage_top_up_card_title;
                    TextView mileageTopUpCardTitle = (TextView) ViewBindings.findChildViewById(view, R.id.mileage_top_up_card_title);
                    if (mileageTopUpCardTitle != null) {
                      id = R.id.separator;
                      // No cast, so the separator ID may sit on any view class.
                      View separator = ViewBindings.findChildViewById(view, R.id.separator);
                      if (separator != null) {
                        id = R.id.vertical_divider_33;
                        // The cast requires the view with this ID to be a Guideline, or a
                        // ClassCastException replaces the missing-view error.
                        Guideline verticalDivider33 = (Guideline) ViewBindings.findChildViewById(view, R.id.vertical_divider_33);
                        if (verticalDivider33 != null) {
                          id = R.id.vertical_divider_67;
                          Guideline verticalDivider67 = (Guideline) ViewBindings.findChildViewById(view, R.id.vertical_divider_67);
                          if (verticalDivider67 != null) {
                            // Reached only after all eleven lookups succeed; the root passed to
                            // bind must be a ConstraintLayout.
                            return new ItemMileageTopupBinding((ConstraintLayout) view,
                                daysRemainingLabel, daysRemainingValue, distanceRemainingLabel,
                                distanceRemainingValue, itemEmptyTextView, lastTopUpLabel,
                                lastTopUpValue, mileageTopUpCardTitle, separator, verticalDivider33,
                                verticalDivider67);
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
      // Leaving the block here sends control to the throw below with id still naming the lookup
      // that returned null.
      break missingId;
    }
    // getResourceName yields a "package:type/entry" string, so a missing separator produces a
    // message ending in ":id/separator".
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemMileageTopupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no layout params are generated for the card root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMileageTopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so that the card root, not the parent, is returned and bound.
    View root = inflater.inflate(R.layout.item_mileage_topup, parent, false);
    if (attachToParent) {
      // Only runs when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }
}
