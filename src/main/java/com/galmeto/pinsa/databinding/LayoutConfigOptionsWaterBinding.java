/*
 * Binds the layout_config_options_water view tree and exposes eight child views: an add button,
 * history and target rows with their arrows, a cup-style RecyclerView, and two text readouts. Both
 * inflate overloads delegate to bind, which resolves each id in a fixed order and builds the
 * binding only when every lookup succeeds. The first failed lookup ends bind with a
 * NullPointerException carrying that id's resource name. This class sets no data, listeners or
 * adapters on the views it binds.
 */
package com.galmeto.pinsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;

/** Layout for Water configuration options */
public final class LayoutConfigOptionsWaterBinding implements ViewBinding {
  /**
   * Typed LinearLayout because bind casts the root to that class; a different root type throws
   * ClassCastException there.
   */
  @NonNull private final LinearLayout rootView;

  @NonNull public final ImageView btnWaterAdd;

  @NonNull public final FrameLayout btnWaterHistory;

  /**
   * The target and history rows are FrameLayouts bound separately from their arrow ImageViews, so
   * both the row and its arrow can be reached directly.
   */
  @NonNull public final FrameLayout btnWaterTarget;

  @NonNull public final ImageView ivWaterHistoryArrow;

  @NonNull public final ImageView ivWaterTargetArrow;

  /**
   * Bound as a RecyclerView only; this class sets no adapter or layout manager on it, so callers
   * must supply both before it shows items.
   */
  @NonNull public final RecyclerView rvCupStyles;

  @NonNull public final TextView tvWaterDrank;

  @NonNull public final TextView tvWaterTarget;

  private LayoutConfigOptionsWaterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnWaterAdd, @NonNull FrameLayout btnWaterHistory,
      @NonNull FrameLayout btnWaterTarget, @NonNull ImageView ivWaterHistoryArrow,
      @NonNull ImageView ivWaterTargetArrow, @NonNull RecyclerView rvCupStyles,
      @NonNull TextView tvWaterDrank, @NonNull TextView tvWaterTarget) {
    this.rootView = rootView;
    this.btnWaterAdd = btnWaterAdd;
    this.btnWaterHistory = btnWaterHistory;
    this.btnWaterTarget = btnWaterTarget;
    this.ivWaterHistoryArrow = ivWaterHistoryArrow;
    this.ivWaterTargetArrow = ivWaterTargetArrow;
    this.rvCupStyles = rvCupStyles;
    this.tvWaterDrank = tvWaterDrank;
    this.tvWaterTarget = tvWaterTarget;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrows ViewBinding's View root to LinearLayout.
    return rootView;
  }

  @NonNull
  public static LayoutConfigOptionsWaterBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConfigOptionsWaterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is fixed to false so the root is attached only by the addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_config_options_water, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConfigOptionsWaterBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Checks run in field order. Example: if rv_cup_styles is absent, the first five lookups
      // succeed, the sixth breaks out with id equal to R.id.rv_cup_styles, and the two text views
      // after it are never looked up.
      id = R.id.btn_water_add;
      ImageView btnWaterAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnWaterAdd == null) {
        break missingId;
      }

      id = R.id.btn_water_history;
      FrameLayout btnWaterHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnWaterHistory == null) {
        break missingId;
      }

      id = R.id.btn_water_target;
      FrameLayout btnWaterTarget = ViewBindings.findChildViewById(rootView, id);
      if (btnWaterTarget == null) {
        break missingId;
      }

      id = R.id.iv_water_history_arrow;
      ImageView ivWaterHistoryArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivWaterHistoryArrow == null) {
        break missingId;
      }

      id = R.id.iv_water_target_arrow;
      ImageView ivWaterTargetArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivWaterTargetArrow == null) {
        break missingId;
      }

      id = R.id.rv_cup_styles;
      RecyclerView rvCupStyles = ViewBindings.findChildViewById(rootView, id);
      if (rvCupStyles == null) {
        break missingId;
      }

      id = R.id.tv_water_drank;
      TextView tvWaterDrank = ViewBindings.findChildViewById(rootView, id);
      if (tvWaterDrank == null) {
        break missingId;
      }

      id = R.id.tv_water_target;
      TextView tvWaterTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvWaterTarget == null) {
        break missingId;
      }

      return new LayoutConfigOptionsWaterBinding((LinearLayout) rootView, btnWaterAdd,
          btnWaterHistory, btnWaterTarget, ivWaterHistoryArrow, ivWaterTargetArrow, rvCupStyles,
          tvWaterDrank, tvWaterTarget);
    }
    // id still holds the failing lookup's id, and getResourceName converts it to a package:id/name
    // string so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
