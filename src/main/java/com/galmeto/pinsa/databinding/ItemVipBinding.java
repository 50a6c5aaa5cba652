/*
 * Wraps a view tree built from item_vip: a FrameLayout root and seven children found by id, namely
 * two FrameLayouts, a LinearLayout and four TextViews. Both inflate overloads build the tree and
 * hand it to bind, which looks the children up in a fixed order and constructs an instance only
 * when all seven are present. Each reference is final, so an instance stays tied to the one tree
 * it was bound to.
 */
package com.galmeto.pinsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;

public final class ItemVipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final FrameLayout flTop;

  @NonNull
  public final LinearLayout llItemBg;

  @NonNull
  public final TextView tvOldPrice;

  @NonNull
  public final TextView tvPre;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  private ItemVipBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout fl,
      @NonNull FrameLayout flTop, @NonNull LinearLayout llItemBg, @NonNull TextView tvOldPrice,
      @NonNull TextView tvPre, @NonNull TextView tvPrice, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.fl = fl;
    this.flTop = flTop;
    this.llItemBg = llItemBg;
    this.tvOldPrice = tvOldPrice;
    this.tvPre = tvPre;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent, which leaves the root detached and
    // without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_vip, parent, false);
    // Attaching is done by hand after inflation and requires a non-null parent whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    // The id variable lives outside the block so its last value survives the break; lookups run in
    // the order written, so if both fl_top and tv_price were absent, the break happens at fl_top
    // and only that id is reported.
    missingId: {
      id = R.id.fl;
      FrameLayout fl = ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.fl_top;
      FrameLayout flTop = ViewBindings.findChildViewById(rootView, id);
      if (flTop == null) {
        break missingId;
      }

      id = R.id.ll_item_bg;
      LinearLayout llItemBg = ViewBindings.findChildViewById(rootView, id);
      if (llItemBg == null) {
        break missingId;
      }

      id = R.id.tv_old_price;
      TextView tvOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOldPrice == null) {
        break missingId;
      }

      id = R.id.tvPre;
      TextView tvPre = ViewBindings.findChildViewById(rootView, id);
      if (tvPre == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast succeeds only when the inflated root is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ItemVipBinding((FrameLayout) rootView, fl, flTop, llItemBg, tvOldPrice, tvPre,
          tvPrice, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message ends
    // in a form such as id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
