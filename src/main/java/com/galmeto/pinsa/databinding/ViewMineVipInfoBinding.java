/*
 * Wraps the inflated view_mine_vip_info layout so callers get its root FrameLayout and three
 * required children as typed fields. Both inflate overloads end in bind, which resolves every
 * child before the constructor runs, so a returned instance never holds a null field.
 */
package com.galmeto.pinsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;

public final class ViewMineVipInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout layoutVip;

  /**
   * 会员有效期。
   */
  @NonNull
  public final TextView tvVipDate;

  @NonNull
  public final TextView tvVipName;

  private ViewMineVipInfoBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout layoutVip,
      @NonNull TextView tvVipDate, @NonNull TextView tvVipName) {
    this.rootView = rootView;
    this.layoutVip = layoutVip;
    this.tvVipDate = tvVipDate;
    this.tvVipName = tvVipName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMineVipInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMineVipInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always passed false, and attaching is done by addView below; a non-null
    // parent still supplies layout params for the root. With attachToParent true and a null
    // parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.view_mine_vip_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMineVipInfoBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id for the error message.
    int id;
    // Lookups run in field order and stop at the first miss, so if both tv_vip_date and
    // tv_vip_name are absent the message names only tv_vip_date.
    missingId: {
      id = R.id.layout_vip;
      FrameLayout layoutVip = ViewBindings.findChildViewById(rootView, id);
      if (layoutVip == null) {
        break missingId;
      }

      id = R.id.tv_vip_date;
      TextView tvVipDate = ViewBindings.findChildViewById(rootView, id);
      if (tvVipDate == null) {
        break missingId;
      }

      id = R.id.tv_vip_name;
      TextView tvVipName = ViewBindings.findChildViewById(rootView, id);
      if (tvVipName == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a root that is not a FrameLayout
      // fails with ClassCastException rather than the missing-view error.
      return new ViewMineVipInfoBinding((FrameLayout) rootView, layoutVip, tvVipDate, tvVipName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
