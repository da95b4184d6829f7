/*
 * Binds layout R.layout.fragment_driving_tips, rooted at a RelativeLayout, to typed fields for an
 * image, four text views and a nested RelativeLayout header. A caller either goes through inflate,
 * which creates the tree and then calls bind on its root, or passes an existing tree to bind. bind
 * checks each id in turn and builds the object only once all six are found; otherwise it throws,
 * naming the first absent id. The private constructor sets the final fields once.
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

public final class FragmentDrivingTipsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageHolder;

  @NonNull
  public final TextView tipBodyText;

  @NonNull
  public final TextView tipBottom;

  /**
   * Looked up by R.id.tip_header like the other children, unlike rootView, which is the tree's
   * root itself.
   */
  @NonNull
  public final RelativeLayout tipHeader;

  @NonNull
  public final TextView tipMainTitle;

  @NonNull
  public final TextView tipTopTitle;

  private FragmentDrivingTipsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageHolder, @NonNull TextView tipBodyText, @NonNull TextView tipBottom,
      @NonNull RelativeLayout tipHeader, @NonNull TextView tipMainTitle,
      @NonNull TextView tipTopTitle) {
    this.rootView = rootView;
    this.imageHolder = imageHolder;
    this.tipBodyText = tipBodyText;
    this.tipBottom = tipBottom;
    this.tipHeader = tipHeader;
    this.tipMainTitle = tipMainTitle;
    this.tipTopTitle = tipTopTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDrivingTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @SuppressWarnings("SuspiciousNameCombination")
  public static FragmentDrivingTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build LayoutParams for root that suit the parent's type,
    // while false keeps root, not parent, as the returned view.
    View root = inflater.inflate(R.layout.fragment_driving_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDrivingTipsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups run in field order; if both tip_bottom and tip_header are absent, the tip_bottom
    // check breaks out first and only that name is reported.
    missingId: {
      id = R.id.image_holder;
      ImageView imageHolder = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageHolder == null) {
        break missingId;
      }

      id = R.id.tip_body_text;
      TextView tipBodyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tipBodyText == null) {
        break missingId;
      }

      id = R.id.tip_bottom;
      TextView tipBottom = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tipBottom == null) {
        break missingId;
      }

      id = R.id.tip_header;
      RelativeLayout tipHeader = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (tipHeader == null) {
        break missingId;
      }

      id = R.id.tip_main_title;
      TextView tipMainTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tipMainTitle == null) {
        break missingId;
      }

      id = R.id.tip_top_title;
      TextView tipTopTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tipTopTitle == null) {
        break missingId;
      }

      // The root cast assumes the layout root is a RelativeLayout; any other type throws
      // ClassCastException.
      return new FragmentDrivingTipsBinding((RelativeLayout) rootView, imageHolder, tipBodyText,
          tipBottom, tipHeader, tipMainTitle, tipTopTitle);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
