/*
 * Binds the activity_wallpaper_category layout, whose LinearLayout root also serves as the
 * rootCategory field. Inflate creates the tree and passes it to bind. Bind looks up the six child
 * views by id in order and reuses the root for rootCategory without a lookup. It throws a
 * NullPointerException naming the first missing id. A successful bind returns an object whose
 * fields all refer to views in that one tree.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;

public final class ActivityWallpaperCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout rlTopBar;

  /**
   * Same object as the value getRoot returns; both name the layout root.
   */
  @NonNull
  public final LinearLayout rootCategory;

  @NonNull
  public final RecyclerView rvWallpapers;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvCategoryTitle;

  @NonNull
  public final TextView tvEmpty;

  /**
   * rootView and rootCategory receive the same reference from bind.
   */
  private ActivityWallpaperCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBack, @NonNull RelativeLayout rlTopBar,
      @NonNull LinearLayout rootCategory, @NonNull RecyclerView rvWallpapers,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvCategoryTitle,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.rlTopBar = rlTopBar;
    this.rootCategory = rootCategory;
    this.rvWallpapers = rvWallpapers;
    this.swipeRefresh = swipeRefresh;
    this.tvCategoryTitle = tvCategoryTitle;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWallpaperCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWallpaperCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the parent must be non-null, since it receives the root below.
    View root = inflater.inflate(R.layout.activity_wallpaper_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWallpaperCategoryBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when a required child view is missing.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rl_top_bar;
      RelativeLayout rlTopBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTopBar == null) {
        break missingId;
      }

      // The root itself needs no lookup and cannot be missing, so there is no break here. id keeps
      // rl_top_bar's id at this point, which never reaches the error, because every later break
      // first assigns a new id.
      LinearLayout rootCategory = (LinearLayout) rootView;

      id = R.id.rv_wallpapers;
      RecyclerView rvWallpapers = ViewBindings.findChildViewById(rootView, id);
      if (rvWallpapers == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tv_category_title;
      TextView tvCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryTitle == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The root is cast twice, once here and once for rootCategory, so both fields share one
      // LinearLayout; a root of another type already throws ClassCastException at the rootCategory
      // cast.
      return new ActivityWallpaperCategoryBinding((LinearLayout) rootView, ivBack, rlTopBar,
          rootCategory, rvWallpapers, swipeRefresh, tvCategoryTitle, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
