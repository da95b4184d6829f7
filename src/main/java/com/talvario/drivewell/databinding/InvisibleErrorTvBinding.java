/*
 * Binds a one-view layout: a RelativeLayout root with a single TextView. bind throws a
 * NullPointerException naming zipInvisibleErrorTv if that child is not found, so a constructed
 * binding always has it set.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding for the layout res/layout/invisible_error_tv.xml.
 */
public final class InvisibleErrorTvBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView zipInvisibleErrorTv;

  private InvisibleErrorTvBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView zipInvisibleErrorTv) {
    this.rootView = rootView;
    this.zipInvisibleErrorTv = zipInvisibleErrorTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvisibleErrorTvBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root is created standalone and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvisibleErrorTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, and addView does the attaching. A null parent with attachToParent
    // true fails there.
    View root = inflater.inflate(R.layout.invisible_error_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvisibleErrorTvBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, a break here always reports zipInvisibleErrorTv.
    missingId: {
      id = R.id.zipInvisibleErrorTv;
      TextView zipInvisibleErrorTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (zipInvisibleErrorTv == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout, or the cast throws.
      return new InvisibleErrorTvBinding((RelativeLayout) rootView, zipInvisibleErrorTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
