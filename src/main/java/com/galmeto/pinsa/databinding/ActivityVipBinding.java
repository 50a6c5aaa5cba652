/*
 * Holds the views of the activity_vip layout as final fields, so callers can reach the ten
 * required children without repeated id lookups. Both inflate overloads build the view tree and
 * pass its root to bind. Bind resolves each child by id in a fixed order and calls the private
 * constructor only when every lookup succeeds. Bind also works on a tree inflated elsewhere. A
 * missing child makes bind throw a NullPointerException naming the first missing id, so no partly
 * filled object escapes.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;
import com.talrator.common.widget.TitleBar;

public final class ActivityVipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBargain;

  @NonNull
  public final LinearLayout llWx;

  @NonNull
  public final LinearLayout llZfb;

  @NonNull
  public final ImageView rbWechat;

  @NonNull
  public final ImageView rbZfb;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvAutoRenew;

  @NonNull
  public final AppCompatTextView tvPrivacy;

  @NonNull
  public final TextView tvToPay;

  private ActivityVipBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBargain,
      @NonNull LinearLayout llWx, @NonNull LinearLayout llZfb, @NonNull ImageView rbWechat,
      @NonNull ImageView rbZfb, @NonNull RecyclerView rv, @NonNull TitleBar titleBar,
      @NonNull TextView tvAutoRenew, @NonNull AppCompatTextView tvPrivacy,
      @NonNull TextView tvToPay) {
    this.rootView = rootView;
    this.ivBargain = ivBargain;
    this.llWx = llWx;
    this.llZfb = llZfb;
    this.rbWechat = rbWechat;
    this.rbZfb = rbZfb;
    this.rv = rv;
    this.titleBar = titleBar;
    this.tvAutoRenew = tvAutoRenew;
    this.tvPrivacy = tvPrivacy;
    this.tvToPay = tvToPay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater derive layout params from it while still
    // returning the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_vip, parent, false);
    if (attachToParent) {
      // Attaching by hand keeps root as the view given to bind; parent must be non-null whenever
      // attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when a required child view is missing.
    int id;
    // id always holds the id of the lookup in progress, so after any break it names the view that
    // was not found.
    missingId: {
      id = R.id.iv_bargain;
      ImageView ivBargain = ViewBindings.findChildViewById(rootView, id);
      if (ivBargain == null) {
        break missingId;
      }

      id = R.id.ll_wx;
      LinearLayout llWx = ViewBindings.findChildViewById(rootView, id);
      if (llWx == null) {
        break missingId;
      }

      id = R.id.ll_zfb;
      LinearLayout llZfb = ViewBindings.findChildViewById(rootView, id);
      if (llZfb == null) {
        break missingId;
      }

      id = R.id.rbWechat;
      ImageView rbWechat = ViewBindings.findChildViewById(rootView, id);
      if (rbWechat == null) {
        break missingId;
      }

      id = R.id.rbZfb;
      ImageView rbZfb = ViewBindings.findChildViewById(rootView, id);
      if (rbZfb == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvAutoRenew;
      TextView tvAutoRenew = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoRenew == null) {
        break missingId;
      }

      id = R.id.tvPrivacy;
      AppCompatTextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tvToPay;
      TextView tvToPay = ViewBindings.findChildViewById(rootView, id);
      if (tvToPay == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a FrameLayout.
      return new ActivityVipBinding((FrameLayout) rootView, ivBargain, llWx, llZfb, rbWechat, rbZfb,
          rv, titleBar, tvAutoRenew, tvPrivacy, tvToPay);
    }
    // For example, if ll_zfb is absent, the lookups stop there, the ids after it are never
    // checked, and the message ends with that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
