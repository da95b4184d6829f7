/*
 * Binds the section footer layout: a RelativeLayout root holding one TextView. bind takes the root
 * itself as registerEmailLayout, then looks up tvSectionFooter and throws a NullPointerException
 * naming that id if it is absent. inflate builds R.layout.section_footer, attaches it to the
 * parent only when asked, and passes it to bind.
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

public final class SectionFooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as the private root, so callers reach the root through this public field as well
   * as through getRoot.
   */
  @NonNull
  public final RelativeLayout registerEmailLayout;

  @NonNull
  public final TextView tvSectionFooter;

  private SectionFooterBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout registerEmailLayout, @NonNull TextView tvSectionFooter) {
    this.rootView = rootView;
    this.registerEmailLayout = registerEmailLayout;
    this.tvSectionFooter = tvSectionFooter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params here; attaching is done by the addView call, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.section_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionFooterBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a RelativeLayout fails with
    // ClassCastException before tvSectionFooter is searched.
    RelativeLayout registerEmailLayout = (RelativeLayout) rootView;

    // Breaks out with the id of the first missing view.
    int id;
    // Holds a single lookup, so tvSectionFooter is the only id the message can name.
    missingId: {
      id = R.id.tvSectionFooter;
      TextView tvSectionFooter = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSectionFooter == null) {
        break missingId;
      }

      // rootView and registerEmailLayout are passed as the same object under two fields.
      return new SectionFooterBinding((RelativeLayout) rootView, registerEmailLayout,
          tvSectionFooter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
