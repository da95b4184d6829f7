/*
 * Binds the reg_subtitle layout, whose RelativeLayout root is also exposed as registerEmailLayout,
 * plus one TextView looked up beneath it; bind throws a NullPointerException naming that ID if the
 * text view is not found.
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

public final class RegSubtitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout registerEmailLayout;

  @NonNull
  public final TextView tvRegSubtitle;

  private RegSubtitleBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout registerEmailLayout, @NonNull TextView tvRegSubtitle) {
    this.rootView = rootView;
    this.registerEmailLayout = registerEmailLayout;
    this.tvRegSubtitle = tvRegSubtitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; addView attaches when asked and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.reg_subtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegSubtitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the root itself, cast without a lookup, so it cannot trigger the missing-ID path.
      RelativeLayout registerEmailLayout = (RelativeLayout) rootView;

      // This is the only lookup, so whenever the error path runs, it reports tvRegSubtitle.
      id = R.id.tvRegSubtitle;
      TextView tvRegSubtitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvRegSubtitle);
      if (tvRegSubtitle == null) {
        break missingId;
      }

      // The root reference is passed twice, so getRoot() and registerEmailLayout return the same
      // view.
      return new RegSubtitleBinding((RelativeLayout) rootView, registerEmailLayout, tvRegSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
