/*
 * Binds the dashboard_member_icon_layout view tree: a LinearLayout root holding a RoundedImageView
 * for a profile photo and two TextViews. The root itself doubles as memberContainer, so only three
 * children are looked up. inflate builds the tree and passes its root to bind, which returns an
 * instance once every child is found. It throws with the resource name of the first missing view
 * otherwise.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;
import com.makeramen.roundedimageview.RoundedImageView;

import androidx.viewbinding.ViewBindings;

public final class DashboardMemberIconLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, which bind casts directly rather than looking up. It
   * and getRoot always return one view.
   */
  @NonNull
  public final LinearLayout memberContainer;

  @NonNull
  public final RoundedImageView rimgProfilePhoto;

  @NonNull
  public final TextView txtMemberNameAbv;

  @NonNull
  public final TextView txtMemberUsername;

  /**
   * Receives the root twice, once as rootView and once as memberContainer, both the same
   * LinearLayout.
   */
  private DashboardMemberIconLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout memberContainer, @NonNull RoundedImageView rimgProfilePhoto,
      @NonNull TextView txtMemberNameAbv, @NonNull TextView txtMemberUsername) {
    this.rootView = rootView;
    this.memberContainer = memberContainer;
    this.rimgProfilePhoto = rimgProfilePhoto;
    this.txtMemberNameAbv = txtMemberNameAbv;
    this.txtMemberUsername = txtMemberUsername;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardMemberIconLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardMemberIconLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the inflated root is returned and passed to bind. The parent only lends
    // its layout params.
    View root = inflater.inflate(R.layout.dashboard_member_icon_layout, parent, false);
    // attachToParent true with a null parent makes this addView call throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardMemberIconLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The root is cast before any child lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any missing-view check runs.
      LinearLayout memberContainer = (LinearLayout) rootView;

      // Lookups go photo, then name, then username. The first null stops the search and its id is
      // reported.
      id = R.id.rimg_profile_photo;
      RoundedImageView rimgProfilePhoto = (RoundedImageView) ViewBindings.findChildViewById(rootView, R.id.rimg_profile_photo);
      if (rimgProfilePhoto == null) {
        break missingId;
      }

      id = R.id.txt_member_name_abv;
      TextView txtMemberNameAbv = (TextView) ViewBindings.findChildViewById(rootView, R.id.txt_member_name_abv);
      if (txtMemberNameAbv == null) {
        break missingId;
      }

      id = R.id.txt_member_username;
      TextView txtMemberUsername = (TextView) ViewBindings.findChildViewById(rootView, R.id.txt_member_username);
      if (txtMemberUsername == null) {
        break missingId;
      }

      // The root is cast again here for the rootView argument. It yields the same object as
      // memberContainer.
      return new DashboardMemberIconLayoutBinding((LinearLayout) rootView, memberContainer,
          rimgProfilePhoto, txtMemberNameAbv, txtMemberUsername);
    }
    // id holds the last id set before the break, which is the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
