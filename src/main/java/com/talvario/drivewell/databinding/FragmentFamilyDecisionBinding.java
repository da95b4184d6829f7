/*
 * Binds the family-decision layout under a ConstraintLayout root. The layout has create-family and
 * join-group buttons, a main image and a loading ProgressBar. Both inflate overloads build the
 * tree and pass it to bind. bind finds the four children in declaration order and throws a
 * NullPointerException naming the first ID it cannot find, so a returned binding always has all
 * four fields set.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentFamilyDecisionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button butCreateFamily;

  @NonNull
  public final Button butJoinGroup;

  @NonNull
  public final ImageView imgFamilyDecisionMain;

  @NonNull
  public final ProgressBar loadingProgressBar;

  private FragmentFamilyDecisionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button butCreateFamily, @NonNull Button butJoinGroup,
      @NonNull ImageView imgFamilyDecisionMain, @NonNull ProgressBar loadingProgressBar) {
    this.rootView = rootView;
    this.butCreateFamily = butCreateFamily;
    this.butJoinGroup = butJoinGroup;
    this.imgFamilyDecisionMain = imgFamilyDecisionMain;
    this.loadingProgressBar = loadingProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFamilyDecisionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent-derived layout params, and the root is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFamilyDecisionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so attaching happens only through the addView below. A null parent
    // with attachToParent true fails there.
    View root = inflater.inflate(R.layout.fragment_family_decision, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFamilyDecisionBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the shared exit after this block names the view that was
    // missing. If img_family_decision_main were absent, both buttons would be found first and the
    // message would name that image ID.
    missingId: {
      id = R.id.but_create_family;
      // findChildViewById searches below the root, never the root itself, and returns null when
      // nothing matches.
      Button butCreateFamily = (Button) ViewBindings.findChildViewById(rootView, R.id.but_create_family);
      if (butCreateFamily == null) {
        break missingId;
      }

      id = R.id.but_join_group;
      Button butJoinGroup = (Button) ViewBindings.findChildViewById(rootView, R.id.but_join_group);
      if (butJoinGroup == null) {
        break missingId;
      }

      id = R.id.img_family_decision_main;
      ImageView imgFamilyDecisionMain = (ImageView) ViewBindings.findChildViewById(rootView, R.id.img_family_decision_main);
      if (imgFamilyDecisionMain == null) {
        break missingId;
      }

      id = R.id.loading_progress_bar;
      ProgressBar loadingProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.loading_progress_bar);
      if (loadingProgressBar == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. Casting the root to ConstraintLayout throws
      // ClassCastException if the layout uses another root type.
      return new FragmentFamilyDecisionBinding((ConstraintLayout) rootView, butCreateFamily,
          butJoinGroup, imgFamilyDecisionMain, loadingProgressBar);
    }
    // Converts the failed ID into its resource name, so the message shows a readable entry such as
    // id/loading_progress_bar instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
