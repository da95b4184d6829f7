package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;
import com.talvario.drivewell.widgets.SwitchWithText;

/**
 * Binds group_switch, a layout that is a single SwitchWithText. The switch is both the root and
 * the toggle field, so an include of this layout can be found by the include's own id.
 */
public final class GroupSwitchBinding implements ViewBinding {
  @NonNull
  private final SwitchWithText rootView;

  @NonNull
  public final SwitchWithText toggle;

  private GroupSwitchBinding(@NonNull SwitchWithText rootView, @NonNull SwitchWithText toggle) {
    this.rootView = rootView;
    this.toggle = toggle;
  }

  @Override
  @NonNull
  public SwitchWithText getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.group_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupSwitchBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    SwitchWithText toggle = (SwitchWithText) rootView;
    return new GroupSwitchBinding((SwitchWithText) rootView, toggle);
  }
}
