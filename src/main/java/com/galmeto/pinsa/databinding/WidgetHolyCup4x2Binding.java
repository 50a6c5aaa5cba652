/*
 * Wraps the widget_holy_cup_4x2 layout in a holder of typed, non-null view references. The inflate
 * overloads build the view tree and pass its root to bind. bind resolves every required id one
 * after another and hands the results to the private constructor. If any lookup fails, no holder
 * is created and a NullPointerException carries the resource name of the missing id. The field set
 * and lookup order match the 2x2 cup holder, while the layout resource differs.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;

public final class WidgetHolyCup4x2Binding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. It is the same object that bind stores in
   * flOuterWrapper.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flCupContainer;

  /**
   * Set to the root itself rather than to a child looked up by id, so changes to it act on
   * getRoot() as well.
   */
  @NonNull
  public final FrameLayout flOuterWrapper;

  @NonNull
  public final ImageView ivCupPreview;

  @NonNull
  public final ImageView ivWidgetBg;

  @NonNull
  public final LinearLayout llContentContainer;

  @NonNull
  public final LinearLayout llCupResult;

  @NonNull
  public final TextView tvCupActionText;

  @NonNull
  public final TextView tvCupTitle;

  @NonNull
  public final TextView tvResultMain;

  @NonNull
  public final TextView tvResultSub;

  /**
   * A child found by id, distinct from the root, so the layout needs a FrameLayout with id
   * widget_root inside it.
   */
  @NonNull
  public final FrameLayout widgetRoot;

  private WidgetHolyCup4x2Binding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flCupContainer, @NonNull FrameLayout flOuterWrapper,
      @NonNull ImageView ivCupPreview, @NonNull ImageView ivWidgetBg,
      @NonNull LinearLayout llContentContainer, @NonNull LinearLayout llCupResult,
      @NonNull TextView tvCupActionText, @NonNull TextView tvCupTitle,
      @NonNull TextView tvResultMain, @NonNull TextView tvResultSub,
      @NonNull FrameLayout widgetRoot) {
    this.rootView = rootView;
    this.flCupContainer = flCupContainer;
    this.flOuterWrapper = flOuterWrapper;
    this.ivCupPreview = ivCupPreview;
    this.ivWidgetBg = ivWidgetBg;
    this.llContentContainer = llContentContainer;
    this.llCupResult = llCupResult;
    this.tvCupActionText = tvCupActionText;
    this.tvCupTitle = tvCupTitle;
    this.tvResultMain = tvResultMain;
    this.tvResultSub = tvResultSub;
    this.widgetRoot = widgetRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetHolyCup4x2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching. The caller owns the returned tree and must
    // add getRoot() to a container itself if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetHolyCup4x2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root while parent still
    // shapes its layout params. attachToParent true with a null parent ends in a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.widget_holy_cup_4x2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetHolyCup4x2Binding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.fl_cup_container;
      // Returns null when the id is not found beneath rootView. A view of another class under the
      // id throws ClassCastException at this assignment.
      FrameLayout flCupContainer = ViewBindings.findChildViewById(rootView, id);
      if (flCupContainer == null) {
        break missingId;
      }

      // This cast happens partway through the lookups, so a root of the wrong class is reported as
      // ClassCastException before any missing later id.
      FrameLayout flOuterWrapper = (FrameLayout) rootView;

      id = R.id.iv_cup_preview;
      ImageView ivCupPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivCupPreview == null) {
        break missingId;
      }

      id = R.id.iv_widget_bg;
      ImageView ivWidgetBg = ViewBindings.findChildViewById(rootView, id);
      if (ivWidgetBg == null) {
        break missingId;
      }

      id = R.id.ll_content_container;
      LinearLayout llContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContentContainer == null) {
        break missingId;
      }

      id = R.id.ll_cup_result;
      LinearLayout llCupResult = ViewBindings.findChildViewById(rootView, id);
      if (llCupResult == null) {
        break missingId;
      }

      id = R.id.tv_cup_action_text;
      TextView tvCupActionText = ViewBindings.findChildViewById(rootView, id);
      if (tvCupActionText == null) {
        break missingId;
      }

      id = R.id.tv_cup_title;
      TextView tvCupTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCupTitle == null) {
        break missingId;
      }

      id = R.id.tv_result_main;
      TextView tvResultMain = ViewBindings.findChildViewById(rootView, id);
      if (tvResultMain == null) {
        break missingId;
      }

      id = R.id.tv_result_sub;
      TextView tvResultSub = ViewBindings.findChildViewById(rootView, id);
      if (tvResultSub == null) {
        break missingId;
      }

      id = R.id.widget_root;
      FrameLayout widgetRoot = ViewBindings.findChildViewById(rootView, id);
      if (widgetRoot == null) {
        break missingId;
      }

      return new WidgetHolyCup4x2Binding((FrameLayout) rootView, flCupContainer, flOuterWrapper,
          ivCupPreview, ivWidgetBg, llContentContainer, llCupResult, tvCupActionText, tvCupTitle,
          tvResultMain, tvResultSub, widgetRoot);
    }
    // id is the last value assigned before the break. If tv_result_sub is missing, the text reads
    // "Missing required view with ID: " followed by a name ending in :id/tv_result_sub.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
