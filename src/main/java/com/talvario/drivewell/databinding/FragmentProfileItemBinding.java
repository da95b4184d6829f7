/*
 * Wraps one profile list row: a ConstraintLayout root that holds a field label, a value text, and
 * a next-arrow image with its own LinearLayout. Callers get an instance from inflate, which builds
 * R.layout.fragment_profile_item and calls bind, or from bind on an existing row view. bind finds
 * the four children in a fixed order and throws on the first one that is absent.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentProfileItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView profileField;

  /**
   * The same object as rootView, because bind casts the root instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout profileItem;

  @NonNull
  public final ImageView profileNext;

  /**
   * This field and profileNext are each looked up from the root on their own, and the binding does
   * not check how they nest.
   */
  @NonNull
  public final LinearLayout profileNextParent;

  @NonNull
  public final TextView profileValue;

  private FragmentProfileItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView profileField, @NonNull ConstraintLayout profileItem,
      @NonNull ImageView profileNext, @NonNull LinearLayout profileNextParent,
      @NonNull TextView profileValue) {
    this.rootView = rootView;
    this.profileField = profileField;
    this.profileItem = profileItem;
    this.profileNext = profileNext;
    this.profileNextParent = profileNextParent;
    this.profileValue = profileValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params, and addView below attaches it, so a
    // null parent with attachToParent true throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_profile_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Because id is assigned before each lookup, a break from this labelled block leaves id naming
    // exactly the view that was not found.
    missingId: {
      id = R.id.profile_field;
      TextView profileField = ViewBindings.findChildViewById(rootView, R.id.profile_field);
      if (profileField == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the row's root is not a ConstraintLayout, and id is
      // left unchanged because this step cannot fail as a lookup.
      ConstraintLayout profileItem = (ConstraintLayout) rootView;

      id = R.id.profile_next;
      ImageView profileNext = ViewBindings.findChildViewById(rootView, R.id.profile_next);
      if (profileNext == null) {
        break missingId;
      }

      id = R.id.profile_next_parent;
      LinearLayout profileNextParent = ViewBindings.findChildViewById(rootView, R.id.profile_next_parent);
      if (profileNextParent == null) {
        break missingId;
      }

      // This is the last lookup, and once it succeeds every required view exists and the
      // constructor below is reached.
      id = R.id.profile_value;
      TextView profileValue = ViewBindings.findChildViewById(rootView, R.id.profile_value);
      if (profileValue == null) {
        break missingId;
      }

      return new FragmentProfileItemBinding((ConstraintLayout) rootView, profileField, profileItem,
          profileNext, profileNextParent, profileValue);
    }
    // For example, a row layout lacking profile_value gives a message whose resource name ends in
    // id/profile_value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
