/*
 * Binds the activity_wallpaper_detail layout. It gives direct access to btnSetWallpaper, three
 * ImageViews and a RelativeLayout bar inside a FrameLayout root, which is also exposed as
 * rootDetail. Inflate builds the tree and calls bind. Bind finds the five children by id, reuses
 * the root for rootDetail and throws a NullPointerException naming the first missing id.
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

public final class ActivityWallpaperDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as a TextView, so any TextView subclass with this id in the layout satisfies the
   * lookup.
   */
  @NonNull
  public final TextView btnSetWallpaper;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final ImageView ivWallpaperPreview;

  @NonNull
  public final RelativeLayout rlDetailTopBar;

  /**
   * Refers to the same FrameLayout that getRoot returns.
   */
  @NonNull
  public final FrameLayout rootDetail;

  private ActivityWallpaperDetailBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnSetWallpaper, @NonNull ImageView ivBack, @NonNull ImageView ivInfo,
      @NonNull ImageView ivWallpaperPreview, @NonNull RelativeLayout rlDetailTopBar,
      @NonNull FrameLayout rootDetail) {
    this.rootView = rootView;
    this.btnSetWallpaper = btnSetWallpaper;
    this.ivBack = ivBack;
    this.ivInfo = ivInfo;
    this.ivWallpaperPreview = ivWallpaperPreview;
    this.rlDetailTopBar = rlDetailTopBar;
    this.rootDetail = rootDetail;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWallpaperDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWallpaperDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root itself, which bind requires,
    // even when a parent is given for layout params.
    View root = inflater.inflate(R.layout.activity_wallpaper_detail, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWallpaperDetailBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when a required child view is missing.
    int id;
    missingId: {
      id = R.id.btn_set_wallpaper;
      TextView btnSetWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (btnSetWallpaper == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_info;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.iv_wallpaper_preview;
      ImageView ivWallpaperPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivWallpaperPreview == null) {
        break missingId;
      }

      id = R.id.rl_detail_top_bar;
      RelativeLayout rlDetailTopBar = ViewBindings.findChildViewById(rootView, id);
      if (rlDetailTopBar == null) {
        break missingId;
      }

      // Cast rather than looked up, so the root can never be reported missing; a root that is not
      // a FrameLayout throws ClassCastException here, before the constructor call.
      FrameLayout rootDetail = (FrameLayout) rootView;

      return new ActivityWallpaperDetailBinding((FrameLayout) rootView, btnSetWallpaper, ivBack,
          ivInfo, ivWallpaperPreview, rlDetailTopBar, rootDetail);
    }
    // id still holds the value set just before the failing lookup, for example iv_info's id when
    // only iv_info is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
