/*
 * Gives typed access to the views of the activity_nickname layout: a top bar with a back control,
 * a header with its icon, a nickname card and area with the nickname text and a refresh icon, a
 * notice card, a hint and an explore button. inflate builds the tree from that layout and passes
 * its root to bind. bind looks up eleven children by ID and also takes the root itself as rlRoot,
 * so the root must be a RelativeLayout. The first child not found stops binding with a
 * NullPointerException naming its resource, and no instance is created.
 */
package com.galmeto.pinsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Instances are immutable views of one inflated tree; they hold references only and set no text,
 * listeners or visibility.
 */
public final class ActivityNicknameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnExplore;

  @NonNull
  public final ImageView btnRefresh;

  @NonNull
  public final RelativeLayout cardNickname;

  @NonNull
  public final LinearLayout cardNotice;

  @NonNull
  public final ImageView ivHeaderIcon;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final LinearLayout llNicknameArea;

  /**
   * Same object as getRoot(), since bind fills it by casting the root view instead of a child
   * lookup.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final RelativeLayout rlTopBar;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvNickname;

  /**
   * bind passes the same root object for both rootView and rlRoot, so the two fields always refer
   * to one view.
   */
  private ActivityNicknameBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull TextView btnExplore, @NonNull ImageView btnRefresh,
      @NonNull RelativeLayout cardNickname, @NonNull LinearLayout cardNotice,
      @NonNull ImageView ivHeaderIcon, @NonNull LinearLayout llHeader,
      @NonNull LinearLayout llNicknameArea, @NonNull RelativeLayout rlRoot,
      @NonNull RelativeLayout rlTopBar, @NonNull TextView tvHint, @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnExplore = btnExplore;
    this.btnRefresh = btnRefresh;
    this.cardNickname = cardNickname;
    this.cardNotice = cardNotice;
    this.ivHeaderIcon = ivHeaderIcon;
    this.llHeader = llHeader;
    this.llNicknameArea = llNicknameArea;
    this.rlRoot = rlRoot;
    this.rlTopBar = rlTopBar;
    this.tvHint = tvHint;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving the caller to place getRoot() in a
    // window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here; the view joins it only through the
    // addView call below, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_nickname, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a root inflated some other way, as long as it is a RelativeLayout containing
   * all eleven IDs.
   */
  @NonNull
  public static ActivityNicknameBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // Each failed lookup breaks out of this block with id left at the ID just tried; a missing
    // tvHint leaves id as R.id.tvHint, which is what the message below reports.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnExplore;
      TextView btnExplore = ViewBindings.findChildViewById(rootView, id);
      if (btnExplore == null) {
        break missingId;
      }

      id = R.id.btnRefresh;
      ImageView btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.cardNickname;
      RelativeLayout cardNickname = ViewBindings.findChildViewById(rootView, id);
      if (cardNickname == null) {
        break missingId;
      }

      id = R.id.cardNotice;
      LinearLayout cardNotice = ViewBindings.findChildViewById(rootView, id);
      if (cardNotice == null) {
        break missingId;
      }

      id = R.id.ivHeaderIcon;
      ImageView ivHeaderIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderIcon == null) {
        break missingId;
      }

      id = R.id.llHeader;
      LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.llNicknameArea;
      LinearLayout llNicknameArea = ViewBindings.findChildViewById(rootView, id);
      if (llNicknameArea == null) {
        break missingId;
      }

      // No lookup and no null check here: the root itself is cast, so a root of another type
      // throws ClassCastException rather than the missing-view error.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.rlTopBar;
      RelativeLayout rlTopBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTopBar == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      // The root is cast a second time for rootView; both casts yield the same object already
      // stored in rlRoot.
      return new ActivityNicknameBinding((RelativeLayout) rootView, btnBack, btnExplore,
          btnRefresh, cardNickname, cardNotice, ivHeaderIcon, llHeader, llNicknameArea, rlRoot,
          rlTopBar, tvHint, tvNickname);
    }
    // The message carries the resource's full name, for example
    // "com.galmeto.pinsa:id/tvHint", not the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
