/*
 * Turns the widget_incense_4x2 layout into an object with one typed, non-null field per required
 * view, rooted in a RelativeLayout. inflate builds the tree and calls bind, which resolves six
 * child ids in order and then treats the root itself as widgetRoot. A missing id aborts with a
 * NullPointerException that names it, and no instance is returned.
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

public final class WidgetIncense4x2Binding implements ViewBinding {
  /**
   * The bound root, returned by getRoot. It is the same RelativeLayout as widgetRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flIncenseCenter;

  @NonNull
  public final ImageView ivIncenseBackground;

  @NonNull
  public final ImageView ivIncenseSmoke;

  @NonNull
  public final LinearLayout llBody;

  @NonNull
  public final TextView tvLeftCouplet;

  @NonNull
  public final TextView tvRightCouplet;

  /**
   * Not a looked-up child: bind assigns the root here, so widgetRoot and getRoot() are one view.
   */
  @NonNull
  public final RelativeLayout widgetRoot;

  private WidgetIncense4x2Binding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flIncenseCenter, @NonNull ImageView ivIncenseBackground,
      @NonNull ImageView ivIncenseSmoke, @NonNull LinearLayout llBody,
      @NonNull TextView tvLeftCouplet, @NonNull TextView tvRightCouplet,
      @NonNull RelativeLayout widgetRoot) {
    this.rootView = rootView;
    this.flIncenseCenter = flIncenseCenter;
    this.ivIncenseBackground = ivIncenseBackground;
    this.ivIncenseSmoke = ivIncenseSmoke;
    this.llBody = llBody;
    this.tvLeftCouplet = tvLeftCouplet;
    this.tvRightCouplet = tvRightCouplet;
    this.widgetRoot = widgetRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetIncense4x2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing; the caller decides where getRoot() goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetIncense4x2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false makes the inflater return the layout root rather than the parent; addView then
    // attaches it only on request. A null parent with attachToParent true throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.widget_incense_4x2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetIncense4x2Binding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.fl_incense_center;
      // Returns null when no view below rootView has the id. A view of a different class under it
      // fails with ClassCastException here.
      FrameLayout flIncenseCenter = ViewBindings.findChildViewById(rootView, id);
      if (flIncenseCenter == null) {
        break missingId;
      }

      id = R.id.iv_incense_background;
      ImageView ivIncenseBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivIncenseBackground == null) {
        break missingId;
      }

      id = R.id.iv_incense_smoke;
      ImageView ivIncenseSmoke = ViewBindings.findChildViewById(rootView, id);
      if (ivIncenseSmoke == null) {
        break missingId;
      }

      id = R.id.ll_body;
      LinearLayout llBody = ViewBindings.findChildViewById(rootView, id);
      if (llBody == null) {
        break missingId;
      }

      id = R.id.tv_left_couplet;
      TextView tvLeftCouplet = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftCouplet == null) {
        break missingId;
      }

      id = R.id.tv_right_couplet;
      TextView tvRightCouplet = ViewBindings.findChildViewById(rootView, id);
      if (tvRightCouplet == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded, so a missing child is reported
      // before a root of the wrong class would surface as ClassCastException.
      RelativeLayout widgetRoot = (RelativeLayout) rootView;

      return new WidgetIncense4x2Binding((RelativeLayout) rootView, flIncenseCenter,
          ivIncenseBackground, ivIncenseSmoke, llBody, tvLeftCouplet, tvRightCouplet, widgetRoot);
    }
    // id still holds the failed lookup's value; for example, a missing tv_right_couplet gives a
    // message ending in :id/tv_right_couplet.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
