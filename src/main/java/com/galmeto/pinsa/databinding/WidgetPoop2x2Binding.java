/*
 * Gives typed access to the views of the widget_poop_2x2 layout: two FrameLayout containers,
 * background and icon images, a content RelativeLayout, and title and value text views. Both
 * inflate overloads create the view tree and pass it to bind. bind looks up seven children by id
 * in a fixed order and calls the private constructor only when every one is found. widgetRoot is
 * the root FrameLayout itself, so it and rootView are the same view.
 */
package com.galmeto.pinsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;

public final class WidgetPoop2x2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flCardContainer;

  @NonNull
  public final FrameLayout flPoopClickArea;

  @NonNull
  public final ImageView ivPoopIcon;

  @NonNull
  public final ImageView ivWidgetBg;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TextView tvPoopTitle;

  @NonNull
  public final TextView tvPoopVal;

  /**
   * Not searched for by id; bind assigns the cast root here, so this always equals rootView.
   */
  @NonNull
  public final FrameLayout widgetRoot;

  private WidgetPoop2x2Binding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flCardContainer, @NonNull FrameLayout flPoopClickArea,
      @NonNull ImageView ivPoopIcon, @NonNull ImageView ivWidgetBg,
      @NonNull RelativeLayout rlContent, @NonNull TextView tvPoopTitle,
      @NonNull TextView tvPoopVal, @NonNull FrameLayout widgetRoot) {
    this.rootView = rootView;
    this.flCardContainer = flCardContainer;
    this.flPoopClickArea = flPoopClickArea;
    this.ivPoopIcon = ivPoopIcon;
    this.ivWidgetBg = ivWidgetBg;
    this.rlContent = rlContent;
    this.tvPoopTitle = tvPoopTitle;
    this.tvPoopVal = tvPoopVal;
    this.widgetRoot = widgetRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetPoop2x2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetPoop2x2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root, not parent; when
    // attachToParent is true, parent must be non-null for addView to succeed.
    View root = inflater.inflate(R.layout.widget_poop_2x2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetPoop2x2Binding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    // Lookups stop at the first absent id: if fl_card_container and fl_poop_click_area resolve but
    // iv_poop_icon does not, id still holds R.id.iv_poop_icon at the break, and the remaining four
    // lookups never run.
    missingId: {
      id = R.id.fl_card_container;
      FrameLayout flCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (flCardContainer == null) {
        break missingId;
      }

      id = R.id.fl_poop_click_area;
      FrameLayout flPoopClickArea = ViewBindings.findChildViewById(rootView, id);
      if (flPoopClickArea == null) {
        break missingId;
      }

      id = R.id.iv_poop_icon;
      ImageView ivPoopIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPoopIcon == null) {
        break missingId;
      }

      id = R.id.iv_widget_bg;
      ImageView ivWidgetBg = ViewBindings.findChildViewById(rootView, id);
      if (ivWidgetBg == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.tv_poop_title;
      TextView tvPoopTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPoopTitle == null) {
        break missingId;
      }

      id = R.id.tv_poop_val;
      TextView tvPoopVal = ViewBindings.findChildViewById(rootView, id);
      if (tvPoopVal == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails here with ClassCastException, after all seven
      // lookups have succeeded.
      FrameLayout widgetRoot = (FrameLayout) rootView;

      return new WidgetPoop2x2Binding((FrameLayout) rootView, flCardContainer, flPoopClickArea,
          ivPoopIcon, ivWidgetBg, rlContent, tvPoopTitle, tvPoopVal, widgetRoot);
    }
    // getResourceName gives the package:id/name form of the failed id, so the message ends with,
    // for example, id/iv_poop_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
