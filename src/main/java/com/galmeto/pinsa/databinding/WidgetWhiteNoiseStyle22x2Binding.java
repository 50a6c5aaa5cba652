/*
 * Binds the white noise style 2 widget layout to typed fields: the RelativeLayout root, five
 * FrameLayout btn views, a background ImageView, and the LinearLayouts llTopControls and
 * llBottomControls. The two inflate methods inflate the layout and pass its root to bind. bind
 * alone calls the private constructor, and only after all eight lookups have returned views. A
 * missing child stops the lookups and raises a NullPointerException naming that ID. Its fields
 * repeat the style 1 binding's and add the two LinearLayouts, but the two classes share no type
 * beyond ViewBinding, so callers handle each one separately.
 */
package com.galmeto.pinsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;

/**
 * A view binding class for the layout resource {@code widget_white_noise_style2_2x2.xml}.
 */
public final class WidgetWhiteNoiseStyle22x2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout btnNext;

  @NonNull
  public final FrameLayout btnPlayPause;

  @NonNull
  public final FrameLayout btnPrev;

  @NonNull
  public final FrameLayout btnVolDown;

  @NonNull
  public final FrameLayout btnVolUp;

  @NonNull
  public final ImageView ivWidgetBg;

  /**
   * Each of the two control rows has its own lookup, so it must carry its own ID in the layout
   * even though the buttons are found independently of it.
   */
  @NonNull
  public final LinearLayout llBottomControls;

  @NonNull
  public final LinearLayout llTopControls;

  /**
   * Same object as rootView, because bind reuses the root instead of looking up widget_root.
   */
  @NonNull
  public final RelativeLayout widgetRoot;

  /**
   * The parameter order matches the argument list in bind. Swapping two FrameLayout parameters
   * would still compile and would silently swap the views.
   */
  private WidgetWhiteNoiseStyle22x2Binding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout btnNext, @NonNull FrameLayout btnPlayPause, @NonNull FrameLayout btnPrev,
      @NonNull FrameLayout btnVolDown, @NonNull FrameLayout btnVolUp,
      @NonNull ImageView ivWidgetBg, @NonNull LinearLayout llBottomControls,
      @NonNull LinearLayout llTopControls, @NonNull RelativeLayout widgetRoot) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnPlayPause = btnPlayPause;
    this.btnPrev = btnPrev;
    this.btnVolDown = btnVolDown;
    this.btnVolUp = btnVolUp;
    this.ivWidgetBg = ivWidgetBg;
    this.llBottomControls = llBottomControls;
    this.llTopControls = llTopControls;
    this.widgetRoot = widgetRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetWhiteNoiseStyle22x2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetWhiteNoiseStyle22x2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root for bind, while parent, if
    // non-null, supplies layout params.
    View root = inflater.inflate(R.layout.widget_white_noise_style2_2x2, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null because addView is called on it here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetWhiteNoiseStyle22x2Binding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to the error below.
    int id;
    missingId: {
      // Lookups run from btn_next through ll_top_controls and stop at the first null, whose ID is
      // then reported.
      id = R.id.btn_next;
      FrameLayout btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_play_pause;
      FrameLayout btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.btn_prev;
      FrameLayout btnPrev = ViewBindings.findChildViewById(rootView, id);
      if (btnPrev == null) {
        break missingId;
      }

      id = R.id.btn_vol_down;
      FrameLayout btnVolDown = ViewBindings.findChildViewById(rootView, id);
      if (btnVolDown == null) {
        break missingId;
      }

      id = R.id.btn_vol_up;
      FrameLayout btnVolUp = ViewBindings.findChildViewById(rootView, id);
      if (btnVolUp == null) {
        break missingId;
      }

      id = R.id.iv_widget_bg;
      ImageView ivWidgetBg = ViewBindings.findChildViewById(rootView, id);
      if (ivWidgetBg == null) {
        break missingId;
      }

      // The two LinearLayouts are checked after every button and the background. A layout missing
      // both ll_bottom_controls and btn_vol_up therefore reports btn_vol_up.
      id = R.id.ll_bottom_controls;
      LinearLayout llBottomControls = ViewBindings.findChildViewById(rootView, id);
      if (llBottomControls == null) {
        break missingId;
      }

      id = R.id.ll_top_controls;
      LinearLayout llTopControls = ViewBindings.findChildViewById(rootView, id);
      if (llTopControls == null) {
        break missingId;
      }

      // The root is cast rather than searched for. A non-RelativeLayout root throws
      // ClassCastException here, after all eight lookups have passed.
      RelativeLayout widgetRoot = (RelativeLayout) rootView;

      return new WidgetWhiteNoiseStyle22x2Binding((RelativeLayout) rootView, btnNext, btnPlayPause,
          btnPrev, btnVolDown, btnVolUp, ivWidgetBg, llBottomControls, llTopControls, widgetRoot);
    }
    // id still holds the ID whose lookup returned null, e.g.
    // com.galmeto.pinsa:id/ll_top_controls.
    String missingId = rootView.getResources().getResourceName(id);
    // Every absent view ends in this same exception type; only the message identifies which one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
