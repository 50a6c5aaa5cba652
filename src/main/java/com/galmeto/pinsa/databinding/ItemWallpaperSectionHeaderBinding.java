/*
 * Wraps a view tree built from item_wallpaper_section_header: a RelativeLayout root with three
 * ImageViews, a LinearLayout and a TextView found by id. Either inflate overload creates the tree
 * and defers to bind, which looks up the five children in a fixed order and stops at the first one
 * absent. The private constructor runs only after all five lookups succeed, so the public
 * references are never null.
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

public final class ItemWallpaperSectionHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivDecorLeft;

  @NonNull
  public final ImageView ivDecorRight;

  @NonNull
  public final LinearLayout llTitleContainer;

  @NonNull
  public final TextView tvSectionTitle;

  private ItemWallpaperSectionHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivArrow, @NonNull ImageView ivDecorLeft, @NonNull ImageView ivDecorRight,
      @NonNull LinearLayout llTitleContainer, @NonNull TextView tvSectionTitle) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivDecorLeft = ivDecorLeft;
    this.ivDecorRight = ivDecorRight;
    this.llTitleContainer = llTitleContainer;
    this.tvSectionTitle = tvSectionTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWallpaperSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the header with no parent, so the root has no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWallpaperSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, so the inflater only uses parent for layout params and the
    // addView below does the attaching; parent must be non-null in that case.
    View root = inflater.inflate(R.layout.item_wallpaper_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWallpaperSectionHeaderBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    // id is declared before the block so that after a break it still holds the id of the failed
    // lookup; for example, with ll_title_container absent but the three images present, the break
    // comes from the fourth check.
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_decor_left;
      ImageView ivDecorLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivDecorLeft == null) {
        break missingId;
      }

      id = R.id.iv_decor_right;
      ImageView ivDecorRight = ViewBindings.findChildViewById(rootView, id);
      if (ivDecorRight == null) {
        break missingId;
      }

      id = R.id.ll_title_container;
      LinearLayout llTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTitleContainer == null) {
        break missingId;
      }

      id = R.id.tv_section_title;
      TextView tvSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionTitle == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout, otherwise it throws
      // ClassCastException.
      return new ItemWallpaperSectionHeaderBinding((RelativeLayout) rootView, ivArrow, ivDecorLeft,
          ivDecorRight, llTitleContainer, tvSectionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
