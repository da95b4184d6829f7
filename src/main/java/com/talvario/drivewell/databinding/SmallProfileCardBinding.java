/*
 * Binds the small_profile_card layout to typed fields: a ConstraintLayout root holding image
 * views, two CardViews, a nested ConstraintLayout, a divider and two text views. The inflate
 * overloads inflate the layout and pass the root to bind. bind looks up the ten children in a
 * fixed order and builds the binding only when all are present. Otherwise it throws a
 * NullPointerException naming the first id that returned null. Every field is final and public, so
 * callers read the views directly from the binding.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class SmallProfileCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final CardView avatarContainer;

  @NonNull
  public final ImageView background;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView frame;

  @NonNull
  public final CardView pointCardView;

  @NonNull
  public final ConstraintLayout pointContainer;

  @NonNull
  public final ImageView pointIcon;

  @NonNull
  public final TextView pointValue;

  @NonNull
  public final TextView username;

  /**
   * Takes the root plus ten child views, all required non-null. The constructor is private, so
   * bind's checks always run before an instance exists.
   */
  private SmallProfileCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar,
      @NonNull CardView avatarContainer, @NonNull ImageView background, @NonNull View divider,
      @NonNull ImageView frame, @NonNull CardView pointCardView,
      @NonNull ConstraintLayout pointContainer, @NonNull ImageView pointIcon,
      @NonNull TextView pointValue, @NonNull TextView username) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarContainer = avatarContainer;
    this.background = background;
    this.divider = divider;
    this.frame = frame;
    this.pointCardView = pointCardView;
    this.pointContainer = pointContainer;
    this.pointIcon = pointIcon;
    this.pointValue = pointValue;
    this.username = username;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmallProfileCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmallProfileCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached by the inflater itself. When attachToParent is true it is added
    // through parent.addView, so parent must then be non-null.
    View root = inflater.inflate(R.layout.small_profile_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmallProfileCardBinding bind(@NonNull View rootView) {
    int id;
    // The ten lookups run from avatar to username in this order. id is reassigned before each one,
    // so after a break it identifies the missing view. If only point_icon is absent, the avatar
    // through point_container lookups succeed and id ends at R.id.point_icon.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = (ImageView) ViewBindings.findChildViewById(rootView ,id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_container;
      CardView avatarContainer = (CardView) ViewBindings.findChildViewById(rootView, R.id.avatar_container);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.background;
      ImageView background = (ImageView) ViewBindings.findChildViewById(rootView, R.id.background);
      if (background == null) {
        break missingId;
      }

      id = R.id.divider;
      // The divider is kept as a plain View with no cast, so a view of any type under this id is
      // accepted.
      View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
      if (divider == null) {
        break missingId;
      }

      id = R.id.frame;
      ImageView frame = (ImageView) ViewBindings.findChildViewById(rootView, R.id.frame);
      if (frame == null) {
        break missingId;
      }

      id = R.id.point_card_view;
      CardView pointCardView = (CardView) ViewBindings.findChildViewById(rootView, R.id.point_card_view);
      if (pointCardView == null) {
        break missingId;
      }

      id = R.id.point_container;
      // This ConstraintLayout is a child distinct from the root. The cast throws a
      // ClassCastException if the view under this id is another type.
      ConstraintLayout pointContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.point_container);
      if (pointContainer == null) {
        break missingId;
      }

      id = R.id.point_icon;
      ImageView pointIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.point_icon);
      if (pointIcon == null) {
        break missingId;
      }

      id = R.id.point_value;
      TextView pointValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.point_value);
      if (pointValue == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = (TextView) ViewBindings.findChildViewById(rootView, R.id.username);
      if (username == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout for this cast to succeed.
      return new SmallProfileCardBinding((ConstraintLayout) rootView, avatar, avatarContainer,
          background, divider, frame, pointCardView, pointContainer, pointIcon, pointValue,
          username);
    }
    // getResourceName turns the numeric id into a package:type/entry name, for example
    // com.talvario.drivewell:id/username when the username view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
