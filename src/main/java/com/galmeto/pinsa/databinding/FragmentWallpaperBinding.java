/*
 * Keeps typed references to the views of the fragment_wallpaper layout. A caller gets an instance
 * from inflate, which builds the tree and hands it to bind, or calls bind directly on an existing
 * tree. bind resolves eight children by id in a fixed order and throws on the first one missing,
 * so a returned binding has every field set.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;

public final class FragmentWallpaperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flSearch;

  @NonNull
  public final ImageView ivSearchBtn;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RelativeLayout rlSearchBar;

  /**
   * Same object as rootView and getRoot: bind fills it by casting the passed root, not by an id
   * lookup.
   */
  @NonNull
  public final LinearLayout rootWallpaper;

  @NonNull
  public final RecyclerView rvWallpaperSections;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvHeaderTitle;

  @NonNull
  public final TextView tvSearchHint;

  /**
   * Private, so only bind creates instances, after every view has been found; the argument order
   * must match the call in bind.
   */
  private FragmentWallpaperBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flSearch,
      @NonNull ImageView ivSearchBtn, @NonNull RelativeLayout rlHeader,
      @NonNull RelativeLayout rlSearchBar, @NonNull LinearLayout rootWallpaper,
      @NonNull RecyclerView rvWallpaperSections, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView tvHeaderTitle, @NonNull TextView tvSearchHint) {
    this.rootView = rootView;
    this.flSearch = flSearch;
    this.ivSearchBtn = ivSearchBtn;
    this.rlHeader = rlHeader;
    this.rlSearchBar = rlSearchBar;
    this.rootWallpaper = rootWallpaper;
    this.rvWallpaperSections = rvWallpaperSections;
    this.swipeRefresh = swipeRefresh;
    this.tvHeaderTitle = tvHeaderTitle;
    this.tvSearchHint = tvSearchHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the inflated layout, not the parent, is returned
    // and passed to bind. A non-null parent must be given when attachToParent is true, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.fragment_wallpaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWallpaperBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below, naming its id.
    int id;
    // Each null check breaks out of this block to the throw below, with id left at the lookup that
    // failed; only the first missing view is reported.
    missingId: {
      id = R.id.fl_search;
      FrameLayout flSearch = ViewBindings.findChildViewById(rootView, id);
      if (flSearch == null) {
        break missingId;
      }

      id = R.id.iv_search_btn;
      ImageView ivSearchBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchBtn == null) {
        break missingId;
      }

      id = R.id.rl_header;
      RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.rl_search_bar;
      RelativeLayout rlSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (rlSearchBar == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException before the
      // remaining lookups run.
      LinearLayout rootWallpaper = (LinearLayout) rootView;

      id = R.id.rv_wallpaper_sections;
      RecyclerView rvWallpaperSections = ViewBindings.findChildViewById(rootView, id);
      if (rvWallpaperSections == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tv_header_title;
      TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      id = R.id.tv_search_hint;
      TextView tvSearchHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchHint == null) {
        break missingId;
      }

      return new FragmentWallpaperBinding((LinearLayout) rootView, flSearch, ivSearchBtn, rlHeader,
          rlSearchBar, rootWallpaper, rvWallpaperSections, swipeRefresh, tvHeaderTitle,
          tvSearchHint);
    }
    // With only swipe_refresh missing, the message names the full resource, ending in
    // id/swipe_refresh, because getResourceName returns the package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
