/*
 * Binds the vehicle_item layout: a LinearLayout root with title, body and body prefix texts, an
 * edit ImageButton, a link Button and a navigation arrow image. The inflate overloads inflate the
 * layout and then call bind. bind checks all six children in turn. It returns a fully populated
 * instance or throws a NullPointerException naming the missing id.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class VehicleItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final TextView bodyPrefix;

  @NonNull
  public final ImageButton editButton;

  @NonNull
  public final Button linkButton;

  @NonNull
  public final ImageView moreNavigateArrow;

  @NonNull
  public final TextView title;

  /**
   * Private constructor: bind is the only caller, and it calls it only after all six views were
   * found.
   */
  private VehicleItemBinding(@NonNull LinearLayout rootView, @NonNull TextView body,
      @NonNull TextView bodyPrefix, @NonNull ImageButton editButton, @NonNull Button linkButton,
      @NonNull ImageView moreNavigateArrow, @NonNull TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.bodyPrefix = bodyPrefix;
    this.editButton = editButton;
    this.linkButton = linkButton;
    this.moreNavigateArrow = moreNavigateArrow;
    this.title = title;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment, so the root carries no
    // container-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. The manual addView below handles it, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.vehicle_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Six lookups in a fixed order: body, body_prefix, editButton, link_button,
    // more_navigate_arrow, title. For example, if only link_button is absent, the first three
    // succeed and the message names link_button.
    missingId: {
      id = R.id.body;
      TextView body = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.body_prefix;
      TextView bodyPrefix = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bodyPrefix == null) {
        break missingId;
      }

      id = R.id.editButton;
      // The view with this id must be an ImageButton. A view of another type fails the cast
      // instead of giving null.
      ImageButton editButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.link_button;
      Button linkButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (linkButton == null) {
        break missingId;
      }

      id = R.id.more_navigate_arrow;
      ImageView moreNavigateArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (moreNavigateArrow == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new VehicleItemBinding((LinearLayout) rootView, body, bodyPrefix, editButton,
          linkButton, moreNavigateArrow, title);
    }
    // id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
