/*
 * Binds the activity_wallpaper_search layout, exposing seventeen child views found by id plus
 * rootSearch, which is the LinearLayout root itself. Inflate builds the tree and passes its root
 * to bind. Bind checks the children in the same order the fields are declared and builds the
 * object through the private constructor only when all are present. Otherwise it throws a
 * NullPointerException naming the first id it could not find. The fields are final, so a binding
 * stays tied to the tree it was created from, and a new tree needs a new bind call.
 */
package com.galmeto.pinsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;
import com.galmeto.pinsa.ui.wallpaper.widget.FlowLayout;

public final class ActivityWallpaperSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FlowLayout cgHistoryTags;

  @NonNull
  public final FlowLayout cgHotTags;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final FrameLayout flSearchResults;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivClearHistory;

  @NonNull
  public final ImageView ivSearchIcon;

  @NonNull
  public final LinearLayout llHistorySection;

  @NonNull
  public final LinearLayout llHotSection;

  @NonNull
  public final LinearLayout llTopSearchBar;

  @NonNull
  public final NestedScrollView nsvTagsContent;

  @NonNull
  public final RelativeLayout rlSearchInputContainer;

  /**
   * Same reference as rootView, so getRoot and rootSearch return one object.
   */
  @NonNull
  public final LinearLayout rootSearch;

  @NonNull
  public final RecyclerView rvSearchResults;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvBtnSearch;

  @NonNull
  public final TextView tvSearchEmpty;

  /**
   * Argument order must match the constructor call in bind exactly. Several parameters share a
   * type: five LinearLayouts counting both roots, four ImageViews, two FlowLayouts and two
   * TextViews. A swapped pair would still compile and bind the wrong views.
   */
  private ActivityWallpaperSearchBinding(@NonNull LinearLayout rootView,
      @NonNull FlowLayout cgHistoryTags, @NonNull FlowLayout cgHotTags, @NonNull EditText etSearch,
      @NonNull FrameLayout flSearchResults, @NonNull ImageView ivBack, @NonNull ImageView ivClear,
      @NonNull ImageView ivClearHistory, @NonNull ImageView ivSearchIcon,
      @NonNull LinearLayout llHistorySection, @NonNull LinearLayout llHotSection,
      @NonNull LinearLayout llTopSearchBar, @NonNull NestedScrollView nsvTagsContent,
      @NonNull RelativeLayout rlSearchInputContainer, @NonNull LinearLayout rootSearch,
      @NonNull RecyclerView rvSearchResults, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView tvBtnSearch, @NonNull TextView tvSearchEmpty) {
    // Stores references only; the constructor does no lookups or checks of its own and relies on
    // bind for them.
    this.rootView = rootView;
    this.cgHistoryTags = cgHistoryTags;
    this.cgHotTags = cgHotTags;
    this.etSearch = etSearch;
    this.flSearchResults = flSearchResults;
    this.ivBack = ivBack;
    this.ivClear = ivClear;
    this.ivClearHistory = ivClearHistory;
    this.ivSearchIcon = ivSearchIcon;
    this.llHistorySection = llHistorySection;
    this.llHotSection = llHotSection;
    this.llTopSearchBar = llTopSearchBar;
    this.nsvTagsContent = nsvTagsContent;
    this.rlSearchInputContainer = rlSearchInputContainer;
    this.rootSearch = rootSearch;
    this.rvSearchResults = rvSearchResults;
    this.swipeRefresh = swipeRefresh;
    this.tvBtnSearch = tvBtnSearch;
    this.tvSearchEmpty = tvSearchEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWallpaperSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates an unattached tree with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWallpaperSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the layout root, which bind needs for its LinearLayout casts.
    View root = inflater.inflate(R.layout.activity_wallpaper_search, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWallpaperSearchBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when a required child view is missing.
    int id;
    // The block label doubles as the break target; it shares its name with the local String below,
    // which Java allows because labels and variables live in separate namespaces.
    missingId: {
      id = R.id.cg_history_tags;
      // A view with this id but of an unrelated type is not reported as missing; the implicit cast
      // on assignment throws ClassCastException instead.
      FlowLayout cgHistoryTags = ViewBindings.findChildViewById(rootView, id);
      if (cgHistoryTags == null) {
        break missingId;
      }

      id = R.id.cg_hot_tags;
      FlowLayout cgHotTags = ViewBindings.findChildViewById(rootView, id);
      if (cgHotTags == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.fl_search_results;
      FrameLayout flSearchResults = ViewBindings.findChildViewById(rootView, id);
      if (flSearchResults == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_clear_history;
      ImageView ivClearHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivClearHistory == null) {
        break missingId;
      }

      id = R.id.iv_search_icon;
      ImageView ivSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchIcon == null) {
        break missingId;
      }

      id = R.id.ll_history_section;
      LinearLayout llHistorySection = ViewBindings.findChildViewById(rootView, id);
      if (llHistorySection == null) {
        break missingId;
      }

      id = R.id.ll_hot_section;
      LinearLayout llHotSection = ViewBindings.findChildViewById(rootView, id);
      if (llHotSection == null) {
        break missingId;
      }

      id = R.id.ll_top_search_bar;
      LinearLayout llTopSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (llTopSearchBar == null) {
        break missingId;
      }

      id = R.id.nsv_tags_content;
      NestedScrollView nsvTagsContent = ViewBindings.findChildViewById(rootView, id);
      if (nsvTagsContent == null) {
        break missingId;
      }

      id = R.id.rl_search_input_container;
      RelativeLayout rlSearchInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlSearchInputContainer == null) {
        break missingId;
      }

      // The root is taken by cast rather than lookup, so it never triggers the missing-view error.
      // id keeps rl_search_input_container's id here, and every later break assigns its own id
      // first.
      LinearLayout rootSearch = (LinearLayout) rootView;

      id = R.id.rv_search_results;
      RecyclerView rvSearchResults = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchResults == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tv_btn_search;
      TextView tvBtnSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnSearch == null) {
        break missingId;
      }

      id = R.id.tv_search_empty;
      TextView tvSearchEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchEmpty == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed; rootView and rootSearch are the same
      // object passed twice.
      return new ActivityWallpaperSearchBinding((LinearLayout) rootView, cgHistoryTags, cgHotTags,
          etSearch, flSearchResults, ivBack, ivClear, ivClearHistory, ivSearchIcon, llHistorySection,
          llHotSection, llTopSearchBar, nsvTagsContent, rlSearchInputContainer, rootSearch,
          rvSearchResults, swipeRefresh, tvBtnSearch, tvSearchEmpty);
    }
    // For example, with both et_search and tv_search_empty absent, the lookups stop at et_search,
    // so only it is named and the rest are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName either returns a name or throws Resources.NotFoundException, so concat never
    // receives null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
