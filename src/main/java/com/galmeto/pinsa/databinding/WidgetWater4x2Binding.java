/*
 * Gives typed access to the widget_water_4x2 layout: a matrix image, a background image, two
 * LinearLayouts, a count TextView and a nested FrameLayout with id widget_root. The inflate
 * overloads build the view tree and defer to bind, which resolves six ids below the root in a
 * fixed order. It throws on the first id that is absent. widgetRoot is a descendant, so it is a
 * different view from rootView.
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

public final class WidgetWater4x2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivWaterMatrix;

  @NonNull
  public final ImageView ivWidgetBg;

  @NonNull
  public final LinearLayout llCardContent;

  @NonNull
  public final LinearLayout llWaterInfo;

  @NonNull
  public final TextView tvWaterCountText;

  /**
   * A child of rootView found by R.id.widget_root, not the root itself.
   */
  @NonNull
  public final FrameLayout widgetRoot;

  private WidgetWater4x2Binding(@NonNull FrameLayout rootView, @NonNull ImageView ivWaterMatrix,
      @NonNull ImageView ivWidgetBg, @NonNull LinearLayout llCardContent,
      @NonNull LinearLayout llWaterInfo, @NonNull TextView tvWaterCountText,
      @NonNull FrameLayout widgetRoot) {
    this.rootView = rootView;
    this.ivWaterMatrix = ivWaterMatrix;
    this.ivWidgetBg = ivWidgetBg;
    this.llCardContent = llCardContent;
    this.llWaterInfo = llWaterInfo;
    this.tvWaterCountText = tvWaterCountText;
    this.widgetRoot = widgetRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetWater4x2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetWater4x2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is returned rather than parent; a true attachToParent needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.widget_water_4x2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetWater4x2Binding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    // The order is ivWaterMatrix, ivWidgetBg, llCardContent, llWaterInfo, tvWaterCountText,
    // widgetRoot: if ll_water_info is absent, id equals R.id.ll_water_info at the break, that name
    // is reported, and the last two lookups are skipped.
    missingId: {
      id = R.id.iv_water_matrix;
      ImageView ivWaterMatrix = ViewBindings.findChildViewById(rootView, id);
      if (ivWaterMatrix == null) {
        break missingId;
      }

      id = R.id.iv_widget_bg;
      ImageView ivWidgetBg = ViewBindings.findChildViewById(rootView, id);
      if (ivWidgetBg == null) {
        break missingId;
      }

      id = R.id.ll_card_content;
      LinearLayout llCardContent = ViewBindings.findChildViewById(rootView, id);
      if (llCardContent == null) {
        break missingId;
      }

      id = R.id.ll_water_info;
      LinearLayout llWaterInfo = ViewBindings.findChildViewById(rootView, id);
      if (llWaterInfo == null) {
        break missingId;
      }

      id = R.id.tv_water_count_text;
      TextView tvWaterCountText = ViewBindings.findChildViewById(rootView, id);
      if (tvWaterCountText == null) {
        break missingId;
      }

      // Because only descendants are searched, the widget_root id must sit on a nested
      // FrameLayout; on the outermost view alone it would not be found.
      id = R.id.widget_root;
      FrameLayout widgetRoot = ViewBindings.findChildViewById(rootView, id);
      if (widgetRoot == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after every lookup succeeds, so a root of another
      // type fails here with ClassCastException.
      return new WidgetWater4x2Binding((FrameLayout) rootView, ivWaterMatrix, ivWidgetBg,
          llCardContent, llWaterInfo, tvWaterCountText, widgetRoot);
    }
    // The failed id is turned into its package:id/name resource name for the message, e.g. one
    // ending in id/ll_water_info.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
