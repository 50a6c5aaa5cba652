/*
 * Wraps an inflated widget_danmu_4x2 tree, exposing a canvas image, a background image, a
 * LinearLayout, two preview texts and an inner FrameLayout as final fields. The inflate overloads
 * build the tree and hand it to bind. bind searches the root's children for each of the six ids in
 * turn. It builds the binding only after all are found; the first id that cannot be found is named
 * in a NullPointerException.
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

public final class WidgetDanmu4x2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the image view found under iv_danmu_canvas, separate from the background image in
   * ivWidgetBg.
   */
  @NonNull
  public final ImageView ivDanmuCanvas;

  @NonNull
  public final ImageView ivWidgetBg;

  @NonNull
  public final LinearLayout llDanmuTextContainer;

  @NonNull
  public final TextView tvDanmuPreview1;

  @NonNull
  public final TextView tvDanmuPreview2;

  /**
   * This FrameLayout is resolved by id in bind, so it is a child view and not the root returned by
   * getRoot().
   */
  @NonNull
  public final FrameLayout widgetRoot;

  private WidgetDanmu4x2Binding(@NonNull FrameLayout rootView, @NonNull ImageView ivDanmuCanvas,
      @NonNull ImageView ivWidgetBg, @NonNull LinearLayout llDanmuTextContainer,
      @NonNull TextView tvDanmuPreview1, @NonNull TextView tvDanmuPreview2,
      @NonNull FrameLayout widgetRoot) {
    this.rootView = rootView;
    this.ivDanmuCanvas = ivDanmuCanvas;
    this.ivWidgetBg = ivWidgetBg;
    this.llDanmuTextContainer = llDanmuTextContainer;
    this.tvDanmuPreview1 = tvDanmuPreview1;
    this.tvDanmuPreview2 = tvDanmuPreview2;
    this.widgetRoot = widgetRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDanmu4x2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params; the caller adds getRoot() where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDanmu4x2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent only for layout params; attaching is left to the check below.
    View root = inflater.inflate(R.layout.widget_danmu_4x2, parent, false);
    // When this flag is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDanmu4x2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id first so a break carries the failing id out of the block. For
    // example, a missing ll_danmu_text_container means neither preview text nor widget_root is
    // searched, and the message names the container.
    missingId: {
      id = R.id.iv_danmu_canvas;
      ImageView ivDanmuCanvas = ViewBindings.findChildViewById(rootView, id);
      if (ivDanmuCanvas == null) {
        break missingId;
      }

      id = R.id.iv_widget_bg;
      ImageView ivWidgetBg = ViewBindings.findChildViewById(rootView, id);
      if (ivWidgetBg == null) {
        break missingId;
      }

      id = R.id.ll_danmu_text_container;
      LinearLayout llDanmuTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (llDanmuTextContainer == null) {
        break missingId;
      }

      id = R.id.tv_danmu_preview_1;
      TextView tvDanmuPreview1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDanmuPreview1 == null) {
        break missingId;
      }

      id = R.id.tv_danmu_preview_2;
      TextView tvDanmuPreview2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDanmuPreview2 == null) {
        break missingId;
      }

      id = R.id.widget_root;
      FrameLayout widgetRoot = ViewBindings.findChildViewById(rootView, id);
      if (widgetRoot == null) {
        break missingId;
      }

      // The root is cast after all six lookups pass, so any missing child is always reported ahead
      // of a ClassCastException from a non-FrameLayout root.
      return new WidgetDanmu4x2Binding((FrameLayout) rootView, ivDanmuCanvas, ivWidgetBg,
          llDanmuTextContainer, tvDanmuPreview1, tvDanmuPreview2, widgetRoot);
    }
    // The int id is mapped back to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
