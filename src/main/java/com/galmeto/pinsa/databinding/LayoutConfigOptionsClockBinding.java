/*
 * Gives typed access to the eleven required views of the layout_config_options_clock layout under
 * a LinearLayout root. These are two FrameLayouts, three ImageViews, three RelativeLayouts and
 * three TextViews. inflate builds the tree and calls bind, which looks each view up by id in a
 * fixed order. bind stops at the first miss with a NullPointerException carrying that id's
 * resource name. Nothing is looked up after construction, and the final fields are the only state.
 */
package com.galmeto.pinsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;

public final class LayoutConfigOptionsClockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout btnClockStyle1;

  @NonNull
  public final FrameLayout btnClockStyle2;

  @NonNull
  public final ImageView ivArrow1;

  @NonNull
  public final ImageView ivArrow2;

  @NonNull
  public final ImageView ivArrow3;

  @NonNull
  public final RelativeLayout rlWorkDays;

  @NonNull
  public final RelativeLayout rlWorkEndTime;

  @NonNull
  public final RelativeLayout rlWorkStartTime;

  @NonNull
  public final TextView tvWorkDays;

  @NonNull
  public final TextView tvWorkEndTime;

  @NonNull
  public final TextView tvWorkStartTime;

  private LayoutConfigOptionsClockBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout btnClockStyle1, @NonNull FrameLayout btnClockStyle2,
      @NonNull ImageView ivArrow1, @NonNull ImageView ivArrow2, @NonNull ImageView ivArrow3,
      @NonNull RelativeLayout rlWorkDays, @NonNull RelativeLayout rlWorkEndTime,
      @NonNull RelativeLayout rlWorkStartTime, @NonNull TextView tvWorkDays,
      @NonNull TextView tvWorkEndTime, @NonNull TextView tvWorkStartTime) {
    this.rootView = rootView;
    this.btnClockStyle1 = btnClockStyle1;
    this.btnClockStyle2 = btnClockStyle2;
    this.ivArrow1 = ivArrow1;
    this.ivArrow2 = ivArrow2;
    this.ivArrow3 = ivArrow3;
    this.rlWorkDays = rlWorkDays;
    this.rlWorkEndTime = rlWorkEndTime;
    this.rlWorkStartTime = rlWorkStartTime;
    this.tvWorkDays = tvWorkDays;
    this.tvWorkEndTime = tvWorkEndTime;
    this.tvWorkStartTime = tvWorkStartTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConfigOptionsClockBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for a detached view: null parent and no attach, so the root's layout_
    // attributes are not applied as LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConfigOptionsClockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given to the inflater only so LayoutParams can be generated. attachToRoot is
    // always false here, which leaves the returned view as this layout's own root.
    View root = inflater.inflate(R.layout.layout_config_options_clock, parent, false);
    // Attaching is done manually; a true flag with a null parent throws NullPointerException at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConfigOptionsClockBinding bind(@NonNull View rootView) {
    // Holds the id of the view being searched; after a break it names the view that was missing.
    int id;
    // The labeled block is a single exit for failures. Each null check breaks out, skipping the
    // constructor call, and control falls through to the exception below.
    missingId: {
      id = R.id.btn_clock_style_1;
      // findChildViewById searches the descendants of rootView. It returns null when rootView is
      // not a ViewGroup or holds no view with that id, so a non-ViewGroup root fails on this first
      // lookup.
      FrameLayout btnClockStyle1 = ViewBindings.findChildViewById(rootView, id);
      if (btnClockStyle1 == null) {
        break missingId;
      }

      id = R.id.btn_clock_style_2;
      FrameLayout btnClockStyle2 = ViewBindings.findChildViewById(rootView, id);
      if (btnClockStyle2 == null) {
        break missingId;
      }

      id = R.id.iv_arrow1;
      ImageView ivArrow1 = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow1 == null) {
        break missingId;
      }

      id = R.id.iv_arrow2;
      ImageView ivArrow2 = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow2 == null) {
        break missingId;
      }

      id = R.id.iv_arrow3;
      ImageView ivArrow3 = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow3 == null) {
        break missingId;
      }

      id = R.id.rl_work_days;
      RelativeLayout rlWorkDays = ViewBindings.findChildViewById(rootView, id);
      if (rlWorkDays == null) {
        break missingId;
      }

      id = R.id.rl_work_end_time;
      RelativeLayout rlWorkEndTime = ViewBindings.findChildViewById(rootView, id);
      if (rlWorkEndTime == null) {
        break missingId;
      }

      id = R.id.rl_work_start_time;
      RelativeLayout rlWorkStartTime = ViewBindings.findChildViewById(rootView, id);
      if (rlWorkStartTime == null) {
        break missingId;
      }

      id = R.id.tv_work_days;
      TextView tvWorkDays = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkDays == null) {
        break missingId;
      }

      id = R.id.tv_work_end_time;
      TextView tvWorkEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkEndTime == null) {
        break missingId;
      }

      id = R.id.tv_work_start_time;
      TextView tvWorkStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkStartTime == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null. The cast assumes the layout root
      // is a LinearLayout and throws ClassCastException otherwise.
      return new LayoutConfigOptionsClockBinding((LinearLayout) rootView, btnClockStyle1,
          btnClockStyle2, ivArrow1, ivArrow2, ivArrow3, rlWorkDays, rlWorkEndTime,
          rlWorkStartTime, tvWorkDays, tvWorkEndTime, tvWorkStartTime);
    }
    // getResourceName turns the numeric id into a package:id/name string. For example, a missing
    // rl_work_days gives a message ending in :id/rl_work_days.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
