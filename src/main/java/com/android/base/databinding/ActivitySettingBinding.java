/*
 * Holds typed references to a settings screen's title bar and list, found inside an inflated
 * layout whose root is a LinearLayout. Either inflate overload inflates the layout and passes its
 * root to bind. bind looks up both children by ID and either returns a binding or throws if one is
 * absent.
 */
package com.android.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.base.R;
import com.talrator.common.widget.TitleBar;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar layoutTitle;

  @NonNull
  public final RecyclerView rv;

  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull TitleBar layoutTitle,
      @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.layoutTitle = layoutTitle;
    this.rv = rv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so inflate returns the layout's own root rather than the parent.
    // The view is then added to parent by hand only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each ID is stored in id before its lookup, so after a break id names the first child not
    // found. If layout_title is found but rv is not, the message names the rv resource.
    missingId: {
      id = R.id.layout_title;
      TitleBar layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      return new ActivitySettingBinding((LinearLayout) rootView, layoutTitle, rv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
