/*
 * Binds the clickable_tv layout, whose root is a RelativeLayout holding one required TextView.
 * Callers either inflate the layout through inflate, which then hands the new root to bind, or
 * pass an already inflated root straight to bind. bind throws an exception naming the view if the
 * TextView is absent.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class ClickableTvBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvClickable;

  private ClickableTvBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvClickable) {
    this.rootView = rootView;
    this.tvClickable = tvClickable;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClickableTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClickableTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params.
    // Attaching is done by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.clickable_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClickableTvBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported
    int id;
    missingId: {
      id = R.id.tvClickable;
      TextView tvClickable = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvClickable == null) {
        break missingId;
      }

      return new ClickableTvBinding((RelativeLayout) rootView, tvClickable);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
