/*
 * Turns the activity_bargain layout into an object holding typed references to its FrameLayout
 * root and 33 required child views, including a NestedScrollView, several price and text views,
 * and groups of LinearLayouts. The inflate overloads create the view tree and hand it to bind.
 * bind looks up every child in a fixed order and either builds the instance through the private
 * constructor or throws, naming the first ID it could not find. Nothing here sets text, visibility
 * or listeners; the fields are only handles that callers use after binding.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;

/**
 * Only bind calls the constructor, so an instance exists only when all 33 lookups succeeded; a
 * layout lacking any one of these IDs cannot be bound at all.
 */
public final class ActivityBargainBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot, which narrows the ViewBinding return type to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each field's declared class must be the class, or a supertype of the class, that the layout
   * uses for its ID, because bind assigns the looked-up view directly to this type.
   */
  @NonNull
  public final LinearLayout chat1;

  @NonNull
  public final LinearLayout chat2;

  @NonNull
  public final LinearLayout chat3;

  @NonNull
  public final LinearLayout chat4;

  @NonNull
  public final LinearLayout chat5;

  @NonNull
  public final FrameLayout flSuccess;

  @NonNull
  public final ImageView ivBargainSuccess;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout llChat3;

  @NonNull
  public final LinearLayout llChat5;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final LinearLayout llPayStyle;

  @NonNull
  public final LinearLayout llSuccess;

  @NonNull
  public final LinearLayout llSuccess1;

  @NonNull
  public final LinearLayout llSuccess2;

  @NonNull
  public final LinearLayout llWx;

  @NonNull
  public final LinearLayout llZfb;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ImageView rbWechat;

  @NonNull
  public final ImageView rbZfb;

  @NonNull
  public final LinearLayout round1;

  @NonNull
  public final LinearLayout round1First;

  @NonNull
  public final TextView round1Second;

  @NonNull
  public final TextView round2;

  @NonNull
  public final LinearLayout tips;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvFinalPrice;

  @NonNull
  public final TextView tvOldPrice;

  @NonNull
  public final TextView tvOldPriceSuccess;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceSuccess;

  /**
   * Typed as AppCompatTextView rather than TextView, which gives callers that class's API; the
   * layout's view under tvPrivacy must be that class or a subclass.
   */
  @NonNull
  public final AppCompatTextView tvPrivacy;

  /**
   * Stores the views exactly as bind found them. The argument order must match the call in bind:
   * many parameters share a type, so a swap would still compile but would bind the wrong view.
   */
  private ActivityBargainBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout chat1,
      @NonNull LinearLayout chat2, @NonNull LinearLayout chat3, @NonNull LinearLayout chat4,
      @NonNull LinearLayout chat5, @NonNull FrameLayout flSuccess,
      @NonNull ImageView ivBargainSuccess, @NonNull ImageView ivClose, @NonNull ImageView ivLogo,
      @NonNull LinearLayout llChat3, @NonNull LinearLayout llChat5, @NonNull LinearLayout llMain,
      @NonNull LinearLayout llPayStyle, @NonNull LinearLayout llSuccess,
      @NonNull LinearLayout llSuccess1, @NonNull LinearLayout llSuccess2,
      @NonNull LinearLayout llWx, @NonNull LinearLayout llZfb,
      @NonNull NestedScrollView nestedScrollView, @NonNull ImageView rbWechat,
      @NonNull ImageView rbZfb, @NonNull LinearLayout round1, @NonNull LinearLayout round1First,
      @NonNull TextView round1Second, @NonNull TextView round2, @NonNull LinearLayout tips,
      @NonNull TextView tvBuy, @NonNull TextView tvFinalPrice, @NonNull TextView tvOldPrice,
      @NonNull TextView tvOldPriceSuccess, @NonNull TextView tvPrice,
      @NonNull TextView tvPriceSuccess, @NonNull AppCompatTextView tvPrivacy) {
    this.rootView = rootView;
    this.chat1 = chat1;
    this.chat2 = chat2;
    this.chat3 = chat3;
    this.chat4 = chat4;
    this.chat5 = chat5;
    this.flSuccess = flSuccess;
    this.ivBargainSuccess = ivBargainSuccess;
    this.ivClose = ivClose;
    this.ivLogo = ivLogo;
    this.llChat3 = llChat3;
    this.llChat5 = llChat5;
    this.llMain = llMain;
    this.llPayStyle = llPayStyle;
    this.llSuccess = llSuccess;
    this.llSuccess1 = llSuccess1;
    this.llSuccess2 = llSuccess2;
    this.llWx = llWx;
    this.llZfb = llZfb;
    this.nestedScrollView = nestedScrollView;
    this.rbWechat = rbWechat;
    this.rbZfb = rbZfb;
    this.round1 = round1;
    this.round1First = round1First;
    this.round1Second = round1Second;
    this.round2 = round2;
    this.tips = tips;
    this.tvBuy = tvBuy;
    this.tvFinalPrice = tvFinalPrice;
    this.tvOldPrice = tvOldPrice;
    this.tvOldPriceSuccess = tvOldPriceSuccess;
    this.tvPrice = tvPrice;
    this.tvPriceSuccess = tvPriceSuccess;
    this.tvPrivacy = tvPrivacy;
  }

  /**
   * Returns the view that was passed to bind, the top of the tree that all the fields belong to.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no parent-specific layout parameters and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityBargainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBargainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses attachToRoot false. When a parent is given, it only supplies layout
    // parameters, and the view is added explicitly below. This way the root handed to bind is the
    // inflated FrameLayout itself rather than the parent.
    View root = inflater.inflate(R.layout.activity_bargain, parent, false);
    // A true flag with a null parent throws at addView, so callers must supply a parent whenever
    // they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a view inflated elsewhere, as long as its root is a FrameLayout and it contains
   * every ID checked below.
   */
  @NonNull
  public static ActivityBargainBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break from any check leaves this block and skips the return, with id holding the ID that
    // failed, so the code after the block can name it.
    missingId: {
      // Lookup order decides which ID is reported when several are missing. With both chat3 and
      // tvPrivacy absent, the checks stop at chat3 and the later IDs are never looked up.
      id = R.id.chat1;
      LinearLayout chat1 = ViewBindings.findChildViewById(rootView, id);
      if (chat1 == null) {
        break missingId;
      }

      id = R.id.chat2;
      LinearLayout chat2 = ViewBindings.findChildViewById(rootView, id);
      if (chat2 == null) {
        break missingId;
      }

      id = R.id.chat3;
      LinearLayout chat3 = ViewBindings.findChildViewById(rootView, id);
      if (chat3 == null) {
        break missingId;
      }

      id = R.id.chat4;
      LinearLayout chat4 = ViewBindings.findChildViewById(rootView, id);
      if (chat4 == null) {
        break missingId;
      }

      id = R.id.chat5;
      LinearLayout chat5 = ViewBindings.findChildViewById(rootView, id);
      if (chat5 == null) {
        break missingId;
      }

      id = R.id.fl_success;
      FrameLayout flSuccess = ViewBindings.findChildViewById(rootView, id);
      if (flSuccess == null) {
        break missingId;
      }

      id = R.id.iv_bargain_success;
      ImageView ivBargainSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivBargainSuccess == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ll_chat3;
      LinearLayout llChat3 = ViewBindings.findChildViewById(rootView, id);
      if (llChat3 == null) {
        break missingId;
      }

      id = R.id.ll_chat5;
      LinearLayout llChat5 = ViewBindings.findChildViewById(rootView, id);
      if (llChat5 == null) {
        break missingId;
      }

      id = R.id.ll_main;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.ll_pay_style;
      LinearLayout llPayStyle = ViewBindings.findChildViewById(rootView, id);
      if (llPayStyle == null) {
        break missingId;
      }

      id = R.id.ll_success;
      LinearLayout llSuccess = ViewBindings.findChildViewById(rootView, id);
      if (llSuccess == null) {
        break missingId;
      }

      id = R.id.ll_success_1;
      LinearLayout llSuccess1 = ViewBindings.findChildViewById(rootView, id);
      if (llSuccess1 == null) {
        break missingId;
      }

      id = R.id.ll_success_2;
      LinearLayout llSuccess2 = ViewBindings.findChildViewById(rootView, id);
      if (llSuccess2 == null) {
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

      // The result is assigned to the declared type without a prior check, so a view of another
      // class under this ID throws a ClassCastException here instead of being reported as missing.
      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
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

      id = R.id.round1;
      LinearLayout round1 = ViewBindings.findChildViewById(rootView, id);
      if (round1 == null) {
        break missingId;
      }

      id = R.id.round1_first;
      LinearLayout round1First = ViewBindings.findChildViewById(rootView, id);
      if (round1First == null) {
        break missingId;
      }

      // round1_second is bound as a TextView while round1_first is a LinearLayout; each type here
      // must match its own view in the layout, not its neighbour's.
      id = R.id.round1_second;
      TextView round1Second = ViewBindings.findChildViewById(rootView, id);
      if (round1Second == null) {
        break missingId;
      }

      id = R.id.round2;
      TextView round2 = ViewBindings.findChildViewById(rootView, id);
      if (round2 == null) {
        break missingId;
      }

      id = R.id.tips;
      LinearLayout tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.tvBuy;
      TextView tvBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvBuy == null) {
        break missingId;
      }

      id = R.id.tvFinalPrice;
      TextView tvFinalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvFinalPrice == null) {
        break missingId;
      }

      id = R.id.tvOldPrice;
      TextView tvOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOldPrice == null) {
        break missingId;
      }

      id = R.id.tvOldPriceSuccess;
      TextView tvOldPriceSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvOldPriceSuccess == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvPriceSuccess;
      TextView tvPriceSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceSuccess == null) {
        break missingId;
      }

      // Last lookup; getting past this check means all 33 views were found.
      id = R.id.tvPrivacy;
      AppCompatTextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      // The root is cast to FrameLayout without a check, so a root of another class throws here
      // even though every child was found.
      return new ActivityBargainBinding((FrameLayout) rootView, chat1, chat2, chat3, chat4, chat5,
          flSuccess, ivBargainSuccess, ivClose, ivLogo, llChat3, llChat5, llMain, llPayStyle,
          llSuccess, llSuccess1, llSuccess2, llWx, llZfb, nestedScrollView, rbWechat, rbZfb, round1,
          round1First, round1Second, round2, tips, tvBuy, tvFinalPrice, tvOldPrice, tvOldPriceSuccess,
          tvPrice, tvPriceSuccess, tvPrivacy);
    }
    // Reached only through a break, never after the return. getResourceName turns the numeric ID
    // into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as a NullPointerException, and since both inflate overloads end in
    // bind, they throw it too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
