/*
 * Binds the create_family_card_content layout: a ConstraintLayout root holding a Button, two
 * ImageViews and a TextView. Either inflate overload builds the tree and ends in bind. bind
 * resolves the four ids in order and throws a NullPointerException with the resource name of the
 * first one absent, so every returned binding has all fields set.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class CreateFamilyCardContentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button butFamilyMore;

  @NonNull
  public final ImageView imgButCancel;

  @NonNull
  public final ImageView imgFamilyCar;

  @NonNull
  public final TextView txtFamilyCardInfo;

  /**
   * Private, so bind is the only way to build one, and bind passes only views that were found.
   */
  private CreateFamilyCardContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button butFamilyMore, @NonNull ImageView imgButCancel,
      @NonNull ImageView imgFamilyCar, @NonNull TextView txtFamilyCardInfo) {
    this.rootView = rootView;
    this.butFamilyMore = butFamilyMore;
    this.imgButCancel = imgButCancel;
    this.imgFamilyCar = imgFamilyCar;
    this.txtFamilyCardInfo = txtFamilyCardInfo;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateFamilyCardContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form, with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateFamilyCardContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only provides layout params. false keeps the inflated root as the
    // return value, so bind gets the card and not the parent.
    View root = inflater.inflate(R.layout.create_family_card_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateFamilyCardContentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported
    int id;
    missingId: {
      // Checks run in this order, so with both img_but_cancel and txt_family_card_info missing,
      // img_but_cancel is the id reported.
      id = R.id.but_family_more;
      Button butFamilyMore = (Button) ViewBindings.findChildViewById(rootView, id);
      if (butFamilyMore == null) {
        break missingId;
      }

      id = R.id.img_but_cancel;
      ImageView imgButCancel = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgButCancel == null) {
        break missingId;
      }

      id = R.id.img_family_car;
      ImageView imgFamilyCar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgFamilyCar == null) {
        break missingId;
      }

      id = R.id.txt_family_card_info;
      TextView txtFamilyCardInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtFamilyCardInfo == null) {
        break missingId;
      }

      return new CreateFamilyCardContentBinding((ConstraintLayout) rootView, butFamilyMore,
          imgButCancel, imgFamilyCar, txtFamilyCardInfo);
    }
    // getResourceName renders id as package:type/entry. It throws Resources.NotFoundException
    // itself if the id is unknown to those resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
