/*
 * Gives typed access to the views of the field_dialog layout: a RelativeLayout root, which is also
 * exposed as the dialog layout, plus an image, a line view and two text views. Both inflate
 * overloads end in bind, and bind also serves views that were inflated elsewhere. bind resolves
 * each child in a fixed order and throws on the first one it cannot find, so a binding that is
 * returned always holds non-null views. After construction the object only hands those views out
 * through its final fields and getRoot.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FieldDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView registerDialogImageView;

  /**
   * Same object as rootView, because bind casts the root instead of searching for it, so this view
   * is never reported as missing.
   */
  @NonNull
  public final RelativeLayout registerDialogLayout;

  @NonNull
  public final View registerDialogLine;

  @NonNull
  public final TextView registerDialogSelectionTv;

  @NonNull
  public final TextView registerDialogTitleTv;

  /**
   * Private, so instances come only from bind, after every child lookup has succeeded.
   */
  private FieldDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView registerDialogImageView, @NonNull RelativeLayout registerDialogLayout,
      @NonNull View registerDialogLine, @NonNull TextView registerDialogSelectionTv,
      @NonNull TextView registerDialogTitleTv) {
    this.rootView = rootView;
    this.registerDialogImageView = registerDialogImageView;
    this.registerDialogLayout = registerDialogLayout;
    this.registerDialogLine = registerDialogLine;
    this.registerDialogSelectionTv = registerDialogSelectionTv;
    this.registerDialogTitleTv = registerDialogTitleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the returned view is the layout
    // root and not the parent. Passing parent still lets the inflater build layout params from it.
    View root = inflater.inflate(R.layout.field_dialog, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldDialogBinding bind(@NonNull View rootView) {
    // Leaves the block as soon as a required child view is missing.
    int id;
    missingId: {
      id = R.id.registerDialogImageView;
      ImageView registerDialogImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.registerDialogImageView);
      if (registerDialogImageView == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException, before the line
      // and text views are checked.
      RelativeLayout registerDialogLayout = (RelativeLayout) rootView;

      id = R.id.registerDialogLine;
      View registerDialogLine = ViewBindings.findChildViewById(rootView, R.id.registerDialogLine);
      if (registerDialogLine == null) {
        break missingId;
      }

      id = R.id.registerDialogSelectionTv;
      TextView registerDialogSelectionTv = (TextView) ViewBindings.findChildViewById(rootView, R.id.registerDialogSelectionTv);
      if (registerDialogSelectionTv == null) {
        break missingId;
      }

      id = R.id.registerDialogTitleTv;
      TextView registerDialogTitleTv = (TextView) ViewBindings.findChildViewById(rootView, R.id.registerDialogTitleTv);
      if (registerDialogTitleTv == null) {
        break missingId;
      }

      return new FieldDialogBinding((RelativeLayout) rootView, registerDialogImageView,
          registerDialogLayout, registerDialogLine, registerDialogSelectionTv,
          registerDialogTitleTv);
    }
    // id still holds the last ID assigned before the break, so the message names the first missing
    // child. For example, a layout lacking only the title view yields a name of the form
    // package:id/registerDialogTitleTv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
