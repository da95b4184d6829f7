/*
 * Binds the streaks_layout view tree: a FrameLayout root holding a card title, a navigation arrow,
 * a RecyclerView list and an overlay view. Both inflate overloads end in bind, which finds each
 * child by id in a fixed order and builds the binding only when all four are present. The fields
 * are final and set once, so a binding always refers to the tree it was built from.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class StreaksLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final TextView navigateArrow;

  @NonNull
  public final RecyclerView streaksList;

  @NonNull
  public final View transparentOverlay;

  private StreaksLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView cardTitle,
      @NonNull TextView navigateArrow, @NonNull RecyclerView streaksList,
      @NonNull View transparentOverlay) {
    this.rootView = rootView;
    this.cardTitle = cardTitle;
    this.navigateArrow = navigateArrow;
    this.streaksList = streaksList;
    this.transparentOverlay = transparentOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StreaksLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StreaksLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater uses parent only for layout parameters.
    // Attaching, if requested, happens in the next step.
    View root = inflater.inflate(R.layout.streaks_layout, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StreaksLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Any break out of this labelled block skips the return and reaches the throw, with id still
    // set to the lookup that failed. For example, if card_title is found but navigate_arrow is
    // not, the message names navigate_arrow and the later ids are never searched.
    missingId: {
      id = R.id.card_title;
      TextView cardTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.navigate_arrow;
      TextView navigateArrow = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (navigateArrow == null) {
        break missingId;
      }

      id = R.id.streaks_list;
      RecyclerView streaksList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (streaksList == null) {
        break missingId;
      }

      id = R.id.transparent_overlay;
      View transparentOverlay = ViewBindings.findChildViewById(rootView, id);
      if (transparentOverlay == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException instead of the
      // missing-view error.
      return new StreaksLayoutBinding((FrameLayout) rootView, cardTitle, navigateArrow, streaksList,
          transparentOverlay);
    }
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
