/*
 * Binds the wooden fish widget layout to typed fields: a RelativeLayout root, a FrameLayout
 * flMuyuContainer, the ImageViews ivMuyu and ivWidgetBg, a LinearLayout header, and two TextViews.
 * Inflating through either inflate method, or passing a ready tree to bind, leads to the same six
 * lookups. The binding is built only if each lookup returns a view; otherwise a
 * NullPointerException names the first missing ID. The root itself also serves as widgetRoot.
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

/**
 * A view binding class for the layout resource {@code widget_wooden_fish_2x2.xml}.
 */
public final class WidgetWoodenFish2x2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flMuyuContainer;

  @NonNull
  public final ImageView ivMuyu;

  @NonNull
  public final ImageView ivWidgetBg;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final TextView tvMeritCount;

  @NonNull
  public final TextView tvTitle;

  /**
   * Always the same object as rootView, since bind assigns the root instead of looking up
   * widget_root.
   */
  @NonNull
  public final RelativeLayout widgetRoot;

  /**
   * The parameter order matches the arguments in bind. The pairs of ImageView and TextView
   * parameters would still compile if swapped, silently exchanging the views.
   */
  private WidgetWoodenFish2x2Binding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flMuyuContainer, @NonNull ImageView ivMuyu,
      @NonNull ImageView ivWidgetBg, @NonNull LinearLayout llHeader,
      @NonNull TextView tvMeritCount, @NonNull TextView tvTitle,
      @NonNull RelativeLayout widgetRoot) {
    this.rootView = rootView;
    this.flMuyuContainer = flMuyuContainer;
    this.ivMuyu = ivMuyu;
    this.ivWidgetBg = ivWidgetBg;
    this.llHeader = llHeader;
    this.tvMeritCount = tvMeritCount;
    this.tvTitle = tvTitle;
    this.widgetRoot = widgetRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetWoodenFish2x2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetWoodenFish2x2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the layout's own root rather than parent. parent
    // only shapes the root's layout params.
    View root = inflater.inflate(R.layout.widget_wooden_fish_2x2, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetWoodenFish2x2Binding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to the error below.
    int id;
    missingId: {
      // The six lookups run from fl_muyu_container to tv_title and stop at the first null. For
      // example, with both iv_muyu and tv_title absent, iv_muyu is the one reported.
      id = R.id.fl_muyu_container;
      FrameLayout flMuyuContainer = ViewBindings.findChildViewById(rootView, id);
      if (flMuyuContainer == null) {
        break missingId;
      }

      id = R.id.iv_muyu;
      ImageView ivMuyu = ViewBindings.findChildViewById(rootView, id);
      if (ivMuyu == null) {
        break missingId;
      }

      id = R.id.iv_widget_bg;
      ImageView ivWidgetBg = ViewBindings.findChildViewById(rootView, id);
      if (ivWidgetBg == null) {
        break missingId;
      }

      id = R.id.ll_header;
      LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.tv_merit_count;
      TextView tvMeritCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMeritCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails with ClassCastException here, after every lookup
      // has passed, not with the missing-view error.
      RelativeLayout widgetRoot = (RelativeLayout) rootView;

      return new WidgetWoodenFish2x2Binding((RelativeLayout) rootView, flMuyuContainer, ivMuyu,
          ivWidgetBg, llHeader, tvMeritCount, tvTitle, widgetRoot);
    }
    // id still holds the ID whose lookup returned null, e.g. com.galmeto.pinsa:id/iv_muyu.
    String missingId = rootView.getResources().getResourceName(id);
    // All failed lookups share this exception type, so only the message tells callers which view
    // was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
