/*
 * Gives typed access to the create_family_notice layout: a header text, an image, a Button and a
 * second TextView, all under a ConstraintLayout root. Both inflate overloads finish in bind. bind
 * looks up these four children in order and either wraps them with the root or throws a
 * NullPointerException naming the first missing id.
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

public final class FragmentCreateFamilyNoticeBinding {
  /**
   * This holds the view passed to bind, cast to ConstraintLayout, so other root types fail with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button butCreateFamily;

  /**
   * This field is declared as TextView, not Button, so code using it gets TextView methods; a
   * TextView still accepts click listeners.
   */
  @NonNull
  public final TextView butNotCreateButton;

  @NonNull
  public final ImageView imgFamily;

  @NonNull
  public final TextView txtHeader;

  /**
   * The constructor is private, so only bind creates instances, after confirming all four views
   * are non-null.
   */
  private FragmentCreateFamilyNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button butCreateFamily, @NonNull TextView butNotCreateButton,
      @NonNull ImageView imgFamily, @NonNull TextView txtHeader) {
    this.rootView = rootView;
    this.butCreateFamily = butCreateFamily;
    this.butNotCreateButton = butNotCreateButton;
    this.imgFamily = imgFamily;
    this.txtHeader = txtHeader;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateFamilyNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateFamilyNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag returns the layout's own root; parent, when present, only supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.fragment_create_family_notice, parent, false);
    // Requires a non-null parent when true, because addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateFamilyNoticeBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // Lookups run in field order, and each assigns id first. For example, if img_family is absent,
    // but_create_family and but_not_create_button are found, and the break leaves id equal to
    // R.id.img_family.
    missingId: {
      id = R.id.but_create_family;
      Button butCreateFamily = ViewBindings.findChildViewById(rootView, R.id.but_create_family);
      if (butCreateFamily == null) {
        break missingId;
      }

      id = R.id.but_not_create_button;
      TextView butNotCreateButton = ViewBindings.findChildViewById(rootView, R.id.but_not_create_button);
      if (butNotCreateButton == null) {
        break missingId;
      }

      id = R.id.img_family;
      ImageView imgFamily = ViewBindings.findChildViewById(rootView, R.id.img_family);
      if (imgFamily == null) {
        break missingId;
      }

      id = R.id.txt_header;
      TextView txtHeader = ViewBindings.findChildViewById(rootView, R.id.txt_header);
      if (txtHeader == null) {
        break missingId;
      }

      // The root cast runs only after all four children are found.
      return new FragmentCreateFamilyNoticeBinding((ConstraintLayout) rootView, butCreateFamily,
          butNotCreateButton, imgFamily, txtHeader);
    }
    // getResourceName turns the id left by the failed lookup into the name shown in the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
