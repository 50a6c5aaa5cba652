/*
 * Inflates or wraps the widget_holy_cup_2x2 layout and exposes its views as typed, non-null
 * fields. Both inflate overloads end in bind, which looks up each required id in a fixed order.
 * bind then either builds the holder through the private constructor or throws, naming the first
 * id it could not find. The object keeps only these final references and does no work of its own,
 * so its fields reflect the view tree exactly as it was when bound.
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

public final class WidgetHolyCup2x2Binding implements ViewBinding {
  /**
   * The view that bind received; getRoot returns it, and it is the same object as flOuterWrapper.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flCupContainer;

  /**
   * Not looked up by id: bind assigns the root itself here, so this field, rootView and getRoot()
   * all refer to one FrameLayout.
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
   * Unlike flOuterWrapper, this is a descendant found by id, so the layout must hold a FrameLayout
   * with id widget_root below its root.
   */
  @NonNull
  public final FrameLayout widgetRoot;

  private WidgetHolyCup2x2Binding(@NonNull FrameLayout rootView, @NonNull FrameLayout flCupContainer,
      @NonNull FrameLayout flOuterWrapper, @NonNull ImageView ivCupPreview,
      @NonNull ImageView ivWidgetBg, @NonNull LinearLayout llContentContainer,
      @NonNull LinearLayout llCupResult, @NonNull TextView tvCupActionText,
      @NonNull TextView tvCupTitle, @NonNull TextView tvResultMain, @NonNull TextView tvResultSub,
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
  public static WidgetHolyCup2x2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not resolved against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetHolyCup2x2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from the parent while
    // still returning the layout's own root, not the parent. Attaching is then done by hand. When
    // attachToParent is true, parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.widget_holy_cup_2x2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetHolyCup2x2Binding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.fl_cup_container;
      // findChildViewById returns null when no view below rootView carries the id. The typed local
      // adds a cast, so a view of another class under this id fails with ClassCastException.
      FrameLayout flCupContainer = ViewBindings.findChildViewById(rootView, id);
      if (flCupContainer == null) {
        break missingId;
      }

      // The root is cast before the remaining lookups, so a root that is not a FrameLayout fails
      // here with ClassCastException even when later ids are also missing.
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

      return new WidgetHolyCup2x2Binding((FrameLayout) rootView, flCupContainer, flOuterWrapper,
          ivCupPreview, ivWidgetBg, llContentContainer, llCupResult, tvCupActionText, tvCupTitle,
          tvResultMain, tvResultSub, widgetRoot);
    }
    // Reached only through a break, with id still holding the last id assigned. For example, if
    // tv_cup_title is absent, the message ends in a name like ...:id/tv_cup_title. An id unknown
    // to these resources makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
