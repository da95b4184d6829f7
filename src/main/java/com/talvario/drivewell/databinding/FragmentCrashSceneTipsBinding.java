/*
 * Connects code to the crash_scene_tips layout: a title, a RecyclerView and a done button under a
 * LinearLayout root. inflate produces the tree and bind resolves the three children. bind then
 * returns a holder with final fields, or throws a NullPointerException naming the first id it
 * cannot find.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentCrashSceneTipsBinding {
  /**
   * bind casts the root it is given to LinearLayout, so a different root type fails with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is assigned from a RecyclerView-typed lookup, so a view of another type under
   * crash_scene_tips_item makes bind throw ClassCastException.
   */
  @NonNull
  public final RecyclerView crashSceneTipsItem;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final TextView title;

  private FragmentCrashSceneTipsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView crashSceneTipsItem, @NonNull Button doneButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.crashSceneTipsItem = crashSceneTipsItem;
    this.doneButton = doneButton;
    this.title = title;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCrashSceneTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCrashSceneTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, while a non-null parent still shapes the root's
    // layout parameters.
    View root = inflater.inflate(R.layout.fragment_crash_scene_tips, parent, false);
    // parent must be non-null when this is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCrashSceneTipsBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // Each id is set before its lookup, so if done_button is missing, the break leaves id at
    // R.id.done_button and title is never searched.
    missingId: {
      id = R.id.crash_scene_tips_item;
      RecyclerView crashSceneTipsItem = ViewBindings.findChildViewById(rootView, R.id.crash_scene_tips_item);
      if (crashSceneTipsItem == null) {
        break missingId;
      }

      id = R.id.done_button;
      Button doneButton = ViewBindings.findChildViewById(rootView, R.id.done_button);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the root cast happens last.
      return new FragmentCrashSceneTipsBinding((LinearLayout) rootView, crashSceneTipsItem,
          doneButton, title);
    }
    // The readable resource name of the failing id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
