/*
 * Gives typed access to the views of the activity_my_widgets layout: a nav bar with a back icon
 * and title, two tab containers (tabSmall and tabMedium) with their text views, a tab indicator
 * and a ViewPager2. inflate builds the tree and passes its root to bind, which fetches twelve
 * children in a fixed order and creates the binding only when all are found. The root must be a
 * LinearLayout and is reached only through getRoot; no field repeats it. A missing child stops
 * binding with a NullPointerException that names the resource.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.galmeto.pinsa.R;

public final class ActivityMyWidgetsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flIndicatorTracker;

  @NonNull
  public final FrameLayout flTabContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llTabBar;

  @NonNull
  public final RelativeLayout rlNavBar;

  @NonNull
  public final FrameLayout tabMedium;

  @NonNull
  public final FrameLayout tabSmall;

  @NonNull
  public final TextView tvTabMedium;

  @NonNull
  public final TextView tvTabSmall;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View vTabIndicator;

  @NonNull
  public final ViewPager2 vpMyWidgets;

  /**
   * Parameters follow field order and bind passes them positionally, so reordering parameters here
   * means reordering the call in bind as well.
   */
  private ActivityMyWidgetsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flIndicatorTracker, @NonNull FrameLayout flTabContainer,
      @NonNull ImageView ivBack, @NonNull LinearLayout llTabBar, @NonNull RelativeLayout rlNavBar,
      @NonNull FrameLayout tabMedium, @NonNull FrameLayout tabSmall, @NonNull TextView tvTabMedium,
      @NonNull TextView tvTabSmall, @NonNull TextView tvTitle, @NonNull View vTabIndicator,
      @NonNull ViewPager2 vpMyWidgets) {
    this.rootView = rootView;
    this.flIndicatorTracker = flIndicatorTracker;
    this.flTabContainer = flTabContainer;
    this.ivBack = ivBack;
    this.llTabBar = llTabBar;
    this.rlNavBar = rlNavBar;
    this.tabMedium = tabMedium;
    this.tabSmall = tabSmall;
    this.tvTabMedium = tvTabMedium;
    this.tvTabSmall = tvTabSmall;
    this.tvTitle = tvTitle;
    this.vTabIndicator = vTabIndicator;
    this.vpMyWidgets = vpMyWidgets;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyWidgetsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent-derived layout params and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyWidgetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; attaching is done by addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_my_widgets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyWidgetsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // Lookups run in field order, so when several views are missing only the first checked is
    // reported; with both tab_small and vp_my_widgets absent, the message names tab_small.
    missingId: {
      id = R.id.fl_indicator_tracker;
      FrameLayout flIndicatorTracker = ViewBindings.findChildViewById(rootView, id);
      if (flIndicatorTracker == null) {
        break missingId;
      }

      id = R.id.fl_tab_container;
      FrameLayout flTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (flTabContainer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_tab_bar;
      LinearLayout llTabBar = ViewBindings.findChildViewById(rootView, id);
      if (llTabBar == null) {
        break missingId;
      }

      id = R.id.rl_nav_bar;
      RelativeLayout rlNavBar = ViewBindings.findChildViewById(rootView, id);
      if (rlNavBar == null) {
        break missingId;
      }

      id = R.id.tab_medium;
      FrameLayout tabMedium = ViewBindings.findChildViewById(rootView, id);
      if (tabMedium == null) {
        break missingId;
      }

      id = R.id.tab_small;
      FrameLayout tabSmall = ViewBindings.findChildViewById(rootView, id);
      if (tabSmall == null) {
        break missingId;
      }

      id = R.id.tv_tab_medium;
      TextView tvTabMedium = ViewBindings.findChildViewById(rootView, id);
      if (tvTabMedium == null) {
        break missingId;
      }

      id = R.id.tv_tab_small;
      TextView tvTabSmall = ViewBindings.findChildViewById(rootView, id);
      if (tvTabSmall == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_tab_indicator;
      View vTabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vTabIndicator == null) {
        break missingId;
      }

      id = R.id.vp_my_widgets;
      ViewPager2 vpMyWidgets = ViewBindings.findChildViewById(rootView, id);
      if (vpMyWidgets == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws ClassCastException
      // here, after every child has already been found.
      return new ActivityMyWidgetsBinding((LinearLayout) rootView, flIndicatorTracker,
          flTabContainer, ivBack, llTabBar, rlNavBar, tabMedium, tabSmall, tvTabMedium, tvTabSmall,
          tvTitle, vTabIndicator, vpMyWidgets);
    }
    // Gives the full resource name, for example "com.galmeto.pinsa:id/tab_small".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means bind never hands back a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
