/*
 * Maps the layout_config_options_danmu layout to four typed fields under a LinearLayout root: an
 * ImageView, a nested LinearLayout and two TextViews. inflate produces the tree and passes its
 * root to bind. bind requires every id to resolve and reports the first miss by resource name.
 * Only then does the private constructor store the views.
 */
package com.galmeto.pinsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;

public final class LayoutConfigOptionsDanmuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnAddDanmu;

  @NonNull
  public final LinearLayout llDanmuListContainer;

  @NonNull
  public final TextView tvDanmuCount;

  @NonNull
  public final TextView tvDanmuTitle;

  private LayoutConfigOptionsDanmuBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnAddDanmu, @NonNull LinearLayout llDanmuListContainer,
      @NonNull TextView tvDanmuCount, @NonNull TextView tvDanmuTitle) {
    this.rootView = rootView;
    this.btnAddDanmu = btnAddDanmu;
    this.llDanmuListContainer = llDanmuListContainer;
    this.tvDanmuCount = tvDanmuCount;
    this.tvDanmuTitle = tvDanmuTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConfigOptionsDanmuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConfigOptionsDanmuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout root even when parent is given.
    // addView below is the only place attaching happens, and it requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_config_options_danmu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConfigOptionsDanmuBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and id is updated before each, so the exception names the
    // earliest missing view.
    missingId: {
      id = R.id.btn_add_danmu;
      ImageView btnAddDanmu = ViewBindings.findChildViewById(rootView, id);
      if (btnAddDanmu == null) {
        break missingId;
      }

      id = R.id.ll_danmu_list_container;
      // The local variable sets the result type, so if the view with this id is not a LinearLayout
      // the assignment throws ClassCastException.
      LinearLayout llDanmuListContainer = ViewBindings.findChildViewById(rootView, id);
      if (llDanmuListContainer == null) {
        break missingId;
      }

      id = R.id.tv_danmu_count;
      TextView tvDanmuCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDanmuCount == null) {
        break missingId;
      }

      id = R.id.tv_danmu_title;
      TextView tvDanmuTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDanmuTitle == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout root.
      return new LayoutConfigOptionsDanmuBinding((LinearLayout) rootView, btnAddDanmu,
          llDanmuListContainer, tvDanmuCount, tvDanmuTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
