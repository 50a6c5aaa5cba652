/*
 * Gives typed access to the widget_water_2x2 layout's card container, progress-card image,
 * background image and a FrameLayout with id widget_root. The inflate overloads create the view
 * tree and defer to bind. bind searches below the root for each of the four ids in order and fails
 * on the first one that is absent. Here widgetRoot is a descendant found by id, not the root, so
 * rootView and widgetRoot are separate views.
 */
package com.galmeto.pinsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;

public final class WidgetWater2x2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flCardContainer;

  @NonNull
  public final ImageView ivWaterProgressCard;

  @NonNull
  public final ImageView ivWidgetBg;

  /**
   * A nested FrameLayout found by R.id.widget_root, distinct from rootView because bind searches
   * only beneath the root.
   */
  @NonNull
  public final FrameLayout widgetRoot;

  private WidgetWater2x2Binding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flCardContainer, @NonNull ImageView ivWaterProgressCard,
      @NonNull ImageView ivWidgetBg, @NonNull FrameLayout widgetRoot) {
    this.rootView = rootView;
    this.flCardContainer = flCardContainer;
    this.ivWaterProgressCard = ivWaterProgressCard;
    this.ivWidgetBg = ivWidgetBg;
    this.widgetRoot = widgetRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetWater2x2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetWater2x2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView to succeed.
    View root = inflater.inflate(R.layout.widget_water_2x2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetWater2x2Binding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.fl_card_container;
      FrameLayout flCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (flCardContainer == null) {
        break missingId;
      }

      id = R.id.iv_water_progress_card;
      ImageView ivWaterProgressCard = ViewBindings.findChildViewById(rootView, id);
      if (ivWaterProgressCard == null) {
        break missingId;
      }

      id = R.id.iv_widget_bg;
      ImageView ivWidgetBg = ViewBindings.findChildViewById(rootView, id);
      if (ivWidgetBg == null) {
        break missingId;
      }

      // Looked up like the other children, so the layout needs a nested view with this id; an id
      // set only on the outermost view would not be found and bind would throw.
      id = R.id.widget_root;
      FrameLayout widgetRoot = ViewBindings.findChildViewById(rootView, id);
      if (widgetRoot == null) {
        break missingId;
      }

      // The outer view is cast only here, so a root of another type throws ClassCastException
      // after all four lookups pass.
      return new WidgetWater2x2Binding((FrameLayout) rootView, flCardContainer, ivWaterProgressCard,
          ivWidgetBg, widgetRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
