/*
 * Binds the section header layout: a RelativeLayout root holding one TextView. bind uses the root
 * itself as sectionHeaderLayout, then finds tvSectionHeader below it and throws a
 * NullPointerException naming that id if it is absent. inflate builds R.layout.section_header,
 * attaches it to the parent only when attachToParent is true, and hands it to bind.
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

public final class SectionHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same view as the private rootView, so it gives callers public access to the
   * root.
   */
  @NonNull
  public final RelativeLayout sectionHeaderLayout;

  @NonNull
  public final TextView tvSectionHeader;

  private SectionHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout sectionHeaderLayout, @NonNull TextView tvSectionHeader) {
    this.rootView = rootView;
    this.sectionHeaderLayout = sectionHeaderLayout;
    this.tvSectionHeader = tvSectionHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater; parent only supplies layout params, and the addView call below
    // does the attaching.
    View root = inflater.inflate(R.layout.section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionHeaderBinding bind(@NonNull View rootView) {
    // The cast comes first, so a root of the wrong type fails with ClassCastException before the
    // TextView lookup.
    RelativeLayout sectionHeaderLayout = (RelativeLayout) rootView;

    // Breaks out with the id of the first missing view.
    int id;
    // Holds a single lookup, so tvSectionHeader is the only id that can appear in the message.
    missingId: {
      id = R.id.tvSectionHeader;
      TextView tvSectionHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSectionHeader == null) {
        break missingId;
      }

      // The same root object fills both the rootView and sectionHeaderLayout fields.
      return new SectionHeaderBinding((RelativeLayout) rootView, sectionHeaderLayout,
          tvSectionHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
