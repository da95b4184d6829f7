/*
 * Binds the single-view layout R.layout.fragment_dashboard_powered_by. inflate builds the tree and
 * bind looks up the one required ImageView beneath the root, then either returns a binding or
 * throws a NullPointerException naming the missing id.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentDashboardPoweredByBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView poweredByImage;

  private FragmentDashboardPoweredByBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView poweredByImage) {
    this.rootView = rootView;
    this.poweredByImage = poweredByImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardPoweredByBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardPoweredByBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned root is the layout's own view. Attachment, if
    // requested, is done by the addView call below.
    View root = inflater.inflate(R.layout.fragment_dashboard_powered_by, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardPoweredByBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.poweredByImage;
      ImageView poweredByImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      // With only one view to check, a miss here always names poweredByImage in the exception
      // below.
      if (poweredByImage == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Any other type fails this cast with ClassCastException.
      return new FragmentDashboardPoweredByBinding((LinearLayout) rootView, poweredByImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
