/*
 * Keeps typed references to the views of the fragment_mine layout so callers do not repeat id
 * lookups. A caller either calls inflate, which builds the view tree and passes it to bind, or
 * calls bind on a tree it already has. bind looks up each required child by id and either builds
 * the object or throws an exception naming the first id it could not find. Every field is final
 * and set once in the private constructor, so a binding stays tied to the tree it was built from.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;

public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnInvite;

  @NonNull
  public final TextView btnOpenVip;

  @NonNull
  public final LinearLayout btnSignin;

  @NonNull
  public final LinearLayout cardMenu;

  @NonNull
  public final LinearLayout cardVip;

  @NonNull
  public final FrameLayout flAvatarContainer;

  @NonNull
  public final ImageView imgUserPhoto;

  @NonNull
  public final ImageView ivGenderBadge;

  @NonNull
  public final ImageView ivVipCrown;

  @NonNull
  public final ImageView ivWxIcon;

  @NonNull
  public final LinearLayout layoutVipActions;

  @NonNull
  public final RelativeLayout layoutVipTop;

  @NonNull
  public final LinearLayout llBangding;

  @NonNull
  public final RelativeLayout llUserHeader;

  @NonNull
  public final FrameLayout nativeAdView;

  /**
   * Same object as rootView: bind assigns the cast root here instead of looking it up by id, so
   * this field and getRoot refer to one view.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvBindText;

  @NonNull
  public final TextView tvMbtiTag;

  @NonNull
  public final TextView tvUserNickname;

  @NonNull
  public final TextView tvVipSubtitle;

  @NonNull
  public final TextView tvVipTitle;

  /**
   * Private, so instances come only from bind, which has already checked each child against null.
   * Many parameters share a type, so a swapped argument in the call from bind would still compile
   * and wire the wrong view to a field.
   */
  private FragmentMineBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnInvite,
      @NonNull TextView btnOpenVip, @NonNull LinearLayout btnSignin, @NonNull LinearLayout cardMenu,
      @NonNull LinearLayout cardVip, @NonNull FrameLayout flAvatarContainer,
      @NonNull ImageView imgUserPhoto, @NonNull ImageView ivGenderBadge,
      @NonNull ImageView ivVipCrown, @NonNull ImageView ivWxIcon,
      @NonNull LinearLayout layoutVipActions, @NonNull RelativeLayout layoutVipTop,
      @NonNull LinearLayout llBangding, @NonNull RelativeLayout llUserHeader,
      @NonNull FrameLayout nativeAdView, @NonNull LinearLayout root, @NonNull RecyclerView rvList,
      @NonNull TextView tvBindText, @NonNull TextView tvMbtiTag, @NonNull TextView tvUserNickname,
      @NonNull TextView tvVipSubtitle, @NonNull TextView tvVipTitle) {
    this.rootView = rootView;
    this.btnInvite = btnInvite;
    this.btnOpenVip = btnOpenVip;
    this.btnSignin = btnSignin;
    this.cardMenu = cardMenu;
    this.cardVip = cardVip;
    this.flAvatarContainer = flAvatarContainer;
    this.imgUserPhoto = imgUserPhoto;
    this.ivGenderBadge = ivGenderBadge;
    this.ivVipCrown = ivVipCrown;
    this.ivWxIcon = ivWxIcon;
    this.layoutVipActions = layoutVipActions;
    this.layoutVipTop = layoutVipTop;
    this.llBangding = llBangding;
    this.llUserHeader = llUserHeader;
    this.nativeAdView = nativeAdView;
    this.root = root;
    this.rvList = rvList;
    this.tvBindText = tvBindText;
    this.tvMbtiTag = tvMbtiTag;
    this.tvUserNickname = tvUserNickname;
    this.tvVipSubtitle = tvVipSubtitle;
    this.tvVipTitle = tvVipTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so layout parameters declared on the root element have no container to
    // apply to; use the three-argument form when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the inflated layout rather than
    // the parent; bind needs that layout. The parent still supplies layout parameters, and
    // attaching is done by hand below. The parent must be non-null whenever attachToParent is
    // true, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below, naming its id.
    int id;
    // The labeled block gives every lookup one shared failure path. A null result jumps past the
    // return to the throw while id still holds the id that failed. Checks run top to bottom, so
    // only the first missing view is reported.
    missingId: {
      id = R.id.btn_invite;
      // findChildViewById searches the descendants of rootView and returns the match typed to the
      // variable. A view of another class under this id fails here with ClassCastException, not
      // with the missing-id error.
      LinearLayout btnInvite = ViewBindings.findChildViewById(rootView, id);
      if (btnInvite == null) {
        break missingId;
      }

      id = R.id.btn_open_vip;
      TextView btnOpenVip = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenVip == null) {
        break missingId;
      }

      id = R.id.btn_signin;
      LinearLayout btnSignin = ViewBindings.findChildViewById(rootView, id);
      if (btnSignin == null) {
        break missingId;
      }

      id = R.id.card_menu;
      LinearLayout cardMenu = ViewBindings.findChildViewById(rootView, id);
      if (cardMenu == null) {
        break missingId;
      }

      id = R.id.card_vip;
      LinearLayout cardVip = ViewBindings.findChildViewById(rootView, id);
      if (cardVip == null) {
        break missingId;
      }

      id = R.id.fl_avatar_container;
      FrameLayout flAvatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAvatarContainer == null) {
        break missingId;
      }

      id = R.id.img_user_photo;
      ImageView imgUserPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgUserPhoto == null) {
        break missingId;
      }

      id = R.id.iv_gender_badge;
      ImageView ivGenderBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivGenderBadge == null) {
        break missingId;
      }

      id = R.id.iv_vip_crown;
      ImageView ivVipCrown = ViewBindings.findChildViewById(rootView, id);
      if (ivVipCrown == null) {
        break missingId;
      }

      id = R.id.iv_wx_icon;
      ImageView ivWxIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWxIcon == null) {
        break missingId;
      }

      id = R.id.layout_vip_actions;
      LinearLayout layoutVipActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutVipActions == null) {
        break missingId;
      }

      id = R.id.layout_vip_top;
      RelativeLayout layoutVipTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutVipTop == null) {
        break missingId;
      }

      id = R.id.ll_bangding;
      LinearLayout llBangding = ViewBindings.findChildViewById(rootView, id);
      if (llBangding == null) {
        break missingId;
      }

      id = R.id.ll_user_header;
      RelativeLayout llUserHeader = ViewBindings.findChildViewById(rootView, id);
      if (llUserHeader == null) {
        break missingId;
      }

      id = R.id.native_ad_view;
      FrameLayout nativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdView == null) {
        break missingId;
      }

      // Not looked up: the root is the passed view itself. If bind is given a tree whose root is
      // some other class, this cast throws ClassCastException.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_bind_text;
      TextView tvBindText = ViewBindings.findChildViewById(rootView, id);
      if (tvBindText == null) {
        break missingId;
      }

      id = R.id.tv_mbti_tag;
      TextView tvMbtiTag = ViewBindings.findChildViewById(rootView, id);
      if (tvMbtiTag == null) {
        break missingId;
      }

      id = R.id.tv_user_nickname;
      TextView tvUserNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNickname == null) {
        break missingId;
      }

      id = R.id.tv_vip_subtitle;
      TextView tvVipSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVipSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_vip_title;
      TextView tvVipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTitle == null) {
        break missingId;
      }

      // Reached only when all 21 lookups found a view, so every field of the returned binding is
      // non-null.
      return new FragmentMineBinding((LinearLayout) rootView, btnInvite, btnOpenVip, btnSignin,
          cardMenu, cardVip, flAvatarContainer, imgUserPhoto, ivGenderBadge, ivVipCrown, ivWxIcon,
          layoutVipActions, layoutVipTop, llBangding, llUserHeader, nativeAdView, root, rvList,
          tvBindText, tvMbtiTag, tvUserNickname, tvVipSubtitle, tvVipTitle);
    }
    // getResourceName turns the numeric id into its full name, of the form package:id/entry. If
    // only btn_signin is absent, the message ends in id/btn_signin rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
