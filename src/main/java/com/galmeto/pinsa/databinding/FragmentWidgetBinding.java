/*
 * Holds typed references to the views of the fragment_widget layout, so callers can reach them
 * without their own lookups. Instances come only from the static factories. inflate builds the
 * tree from R.layout.fragment_widget and hands its root to bind, and bind can also take a tree
 * that was inflated elsewhere. bind looks up each required child by id, stops at the first one
 * that is absent, and passes the found views to the private constructor, which stores them in
 * final fields. getRoot and rootHome refer to the same CoordinatorLayout.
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
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.galmeto.pinsa.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Implements ViewBinding so that generic code can call getRoot without knowing this layout. Every
 * public field is non-null once an instance exists, because bind never constructs one while any
 * looked-up view is missing.
 */
public final class FragmentWidgetBinding implements ViewBinding {
  /**
   * The view that was passed to bind. It is kept private, exposed through getRoot, and typed as
   * CoordinatorLayout because bind casts it to that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbarHome;

  @NonNull
  public final ImageView btnMyWidgets;

  @NonNull
  public final ImageView btnScan;

  @NonNull
  public final CardView cardOpFishtank;

  @NonNull
  public final CardView cardOpIncense;

  @NonNull
  public final CardView cardOpMuyu;

  @NonNull
  public final CardView cardOpPet;

  @NonNull
  public final CardView cardOpPoop;

  @NonNull
  public final CardView cardOpWhitenoise;

  @NonNull
  public final EditText etSearchWidget;

  @NonNull
  public final ImageView ivIncense;

  @NonNull
  public final ImageView ivSearchIcon;

  @NonNull
  public final ImageView ivTabFunLeft;

  @NonNull
  public final ImageView ivTabFunRight;

  @NonNull
  public final ImageView ivTabPopularLeft;

  @NonNull
  public final ImageView ivTabPopularRight;

  @NonNull
  public final ImageView ivTabUtilityLeft;

  @NonNull
  public final ImageView ivTabUtilityRight;

  @NonNull
  public final ImageView ivTabWorkerLeft;

  @NonNull
  public final ImageView ivTabWorkerRight;

  @NonNull
  public final LinearLayout llCategoryTabs;

  @NonNull
  public final LinearLayout llOperationalSection;

  @NonNull
  public final RelativeLayout rlSearchBar;

  /**
   * Not found by id: bind sets this to the root view itself, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final CoordinatorLayout rootHome;

  @NonNull
  public final LinearLayout tabFun;

  @NonNull
  public final LinearLayout tabPopular;

  @NonNull
  public final LinearLayout tabUtility;

  @NonNull
  public final LinearLayout tabWorker;

  @NonNull
  public final FrameLayout top;

  @NonNull
  public final TextView tvTabFun;

  @NonNull
  public final TextView tvTabPopular;

  @NonNull
  public final TextView tvTabUtility;

  @NonNull
  public final TextView tvTabWorker;

  @NonNull
  public final ViewPager2 vpCategoryWidgets;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked that
   * every argument was found. The constructor does no checks of its own.
   */
  private FragmentWidgetBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbarHome,
      @NonNull ImageView btnMyWidgets, @NonNull ImageView btnScan, @NonNull CardView cardOpFishtank,
      @NonNull CardView cardOpIncense, @NonNull CardView cardOpMuyu, @NonNull CardView cardOpPet,
      @NonNull CardView cardOpPoop, @NonNull CardView cardOpWhitenoise, @NonNull EditText etSearchWidget,
      @NonNull ImageView ivIncense, @NonNull ImageView ivSearchIcon, @NonNull ImageView ivTabFunLeft,
      @NonNull ImageView ivTabFunRight, @NonNull ImageView ivTabPopularLeft,
      @NonNull ImageView ivTabPopularRight, @NonNull ImageView ivTabUtilityLeft,
      @NonNull ImageView ivTabUtilityRight, @NonNull ImageView ivTabWorkerLeft,
      @NonNull ImageView ivTabWorkerRight, @NonNull LinearLayout llCategoryTabs,
      @NonNull LinearLayout llOperationalSection, @NonNull RelativeLayout rlSearchBar,
      @NonNull CoordinatorLayout rootHome, @NonNull LinearLayout tabFun,
      @NonNull LinearLayout tabPopular, @NonNull LinearLayout tabUtility,
      @NonNull LinearLayout tabWorker, @NonNull FrameLayout top, @NonNull TextView tvTabFun,
      @NonNull TextView tvTabPopular, @NonNull TextView tvTabUtility, @NonNull TextView tvTabWorker,
      @NonNull ViewPager2 vpCategoryWidgets) {
    // Each argument is stored unchanged, and no field is reassigned afterwards, so callers can
    // keep the binding and read its fields repeatedly without new lookups.
    this.rootView = rootView;
    this.appbarHome = appbarHome;
    this.btnMyWidgets = btnMyWidgets;
    this.btnScan = btnScan;
    this.cardOpFishtank = cardOpFishtank;
    this.cardOpIncense = cardOpIncense;
    this.cardOpMuyu = cardOpMuyu;
    this.cardOpPet = cardOpPet;
    this.cardOpPoop = cardOpPoop;
    this.cardOpWhitenoise = cardOpWhitenoise;
    this.etSearchWidget = etSearchWidget;
    this.ivIncense = ivIncense;
    this.ivSearchIcon = ivSearchIcon;
    this.ivTabFunLeft = ivTabFunLeft;
    this.ivTabFunRight = ivTabFunRight;
    this.ivTabPopularLeft = ivTabPopularLeft;
    this.ivTabPopularRight = ivTabPopularRight;
    this.ivTabUtilityLeft = ivTabUtilityLeft;
    this.ivTabUtilityRight = ivTabUtilityRight;
    this.ivTabWorkerLeft = ivTabWorkerLeft;
    this.ivTabWorkerRight = ivTabWorkerRight;
    this.llCategoryTabs = llCategoryTabs;
    this.llOperationalSection = llOperationalSection;
    this.rlSearchBar = rlSearchBar;
    this.rootHome = rootHome;
    this.tabFun = tabFun;
    this.tabPopular = tabPopular;
    this.tabUtility = tabUtility;
    this.tabWorker = tabWorker;
    this.top = top;
    this.tvTabFun = tvTabFun;
    this.tvTabPopular = tvTabPopular;
    this.tvTabUtility = tvTabUtility;
    this.tvTabWorker = tvTabWorker;
    this.vpCategoryWidgets = vpCategoryWidgets;
  }

  /**
   * Narrows ViewBinding's View return type to CoordinatorLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent. Under LayoutInflater's rules, the root's XML layout attributes
   * then produce no parent-made LayoutParams, so the container the caller later adds the root to
   * decides its layout.
   */
  @NonNull
  public static FragmentWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because it is dereferenced for addView
   * when attachToParent is true.
   */
  @NonNull
  public static FragmentWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but always false. The parent only supplies LayoutParams for the root, and the
    // inflater returns the layout's own root rather than the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.fragment_widget, parent, false);
    // When false, the root is returned detached and the caller chooses where to add it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a child is missing the exception is thrown while the root
    // is already inside parent.
    return bind(root);
  }

  /**
   * Accepts any view, but it must be a CoordinatorLayout that contains every listed id. Otherwise
   * it throws a NullPointerException naming the first absent id, or a ClassCastException from the
   * root cast if all lookups before that cast succeeded. Lookups run in a fixed order, and each
   * one assigns id before searching, so a break leaves id holding exactly the id that was not
   * found.
   */
  @NonNull
  public static FragmentWidgetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The labeled block stands in for nested ifs. Any null result breaks to the code after the
    // block, while the all-found path returns from inside it, so the throw below runs only on
    // failure.
    missingId: {
      // Example: if appbar_home, btn_my_widgets, btn_scan, card_op_fishtank and card_op_incense
      // are found but card_op_muyu is not, id equals R.id.card_op_muyu at the break, and none of
      // the later ids are searched.
      id = R.id.appbar_home;
      AppBarLayout appbarHome = ViewBindings.findChildViewById(rootView, id);
      if (appbarHome == null) {
        break missingId;
      }

      id = R.id.btn_my_widgets;
      ImageView btnMyWidgets = ViewBindings.findChildViewById(rootView, id);
      if (btnMyWidgets == null) {
        break missingId;
      }

      id = R.id.btn_scan;
      ImageView btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.card_op_fishtank;
      CardView cardOpFishtank = ViewBindings.findChildViewById(rootView, id);
      if (cardOpFishtank == null) {
        break missingId;
      }

      id = R.id.card_op_incense;
      CardView cardOpIncense = ViewBindings.findChildViewById(rootView, id);
      if (cardOpIncense == null) {
        break missingId;
      }

      id = R.id.card_op_muyu;
      CardView cardOpMuyu = ViewBindings.findChildViewById(rootView, id);
      if (cardOpMuyu == null) {
        break missingId;
      }

      id = R.id.card_op_pet;
      CardView cardOpPet = ViewBindings.findChildViewById(rootView, id);
      if (cardOpPet == null) {
        break missingId;
      }

      id = R.id.card_op_poop;
      CardView cardOpPoop = ViewBindings.findChildViewById(rootView, id);
      if (cardOpPoop == null) {
        break missingId;
      }

      id = R.id.card_op_whitenoise;
      CardView cardOpWhitenoise = ViewBindings.findChildViewById(rootView, id);
      if (cardOpWhitenoise == null) {
        break missingId;
      }

      id = R.id.et_search_widget;
      EditText etSearchWidget = ViewBindings.findChildViewById(rootView, id);
      if (etSearchWidget == null) {
        break missingId;
      }

      id = R.id.iv_incense;
      ImageView ivIncense = ViewBindings.findChildViewById(rootView, id);
      if (ivIncense == null) {
        break missingId;
      }

      id = R.id.iv_search_icon;
      ImageView ivSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchIcon == null) {
        break missingId;
      }

      id = R.id.iv_tab_fun_left;
      ImageView ivTabFunLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivTabFunLeft == null) {
        break missingId;
      }

      id = R.id.iv_tab_fun_right;
      ImageView ivTabFunRight = ViewBindings.findChildViewById(rootView, id);
      if (ivTabFunRight == null) {
        break missingId;
      }

      id = R.id.iv_tab_popular_left;
      ImageView ivTabPopularLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivTabPopularLeft == null) {
        break missingId;
      }

      id = R.id.iv_tab_popular_right;
      ImageView ivTabPopularRight = ViewBindings.findChildViewById(rootView, id);
      if (ivTabPopularRight == null) {
        break missingId;
      }

      id = R.id.iv_tab_utility_left;
      ImageView ivTabUtilityLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivTabUtilityLeft == null) {
        break missingId;
      }

      id = R.id.iv_tab_utility_right;
      ImageView ivTabUtilityRight = ViewBindings.findChildViewById(rootView, id);
      if (ivTabUtilityRight == null) {
        break missingId;
      }

      id = R.id.iv_tab_worker_left;
      ImageView ivTabWorkerLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivTabWorkerLeft == null) {
        break missingId;
      }

      id = R.id.iv_tab_worker_right;
      ImageView ivTabWorkerRight = ViewBindings.findChildViewById(rootView, id);
      if (ivTabWorkerRight == null) {
        break missingId;
      }

      id = R.id.ll_category_tabs;
      LinearLayout llCategoryTabs = ViewBindings.findChildViewById(rootView, id);
      if (llCategoryTabs == null) {
        break missingId;
      }

      id = R.id.ll_operational_section;
      LinearLayout llOperationalSection = ViewBindings.findChildViewById(rootView, id);
      if (llOperationalSection == null) {
        break missingId;
      }

      id = R.id.rl_search_bar;
      RelativeLayout rlSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (rlSearchBar == null) {
        break missingId;
      }

      // The root is cast here rather than searched for, because findChildViewById looks only below
      // rootView. If rootView is not a CoordinatorLayout, this line throws a ClassCastException.
      CoordinatorLayout rootHome = (CoordinatorLayout) rootView;

      id = R.id.tab_fun;
      LinearLayout tabFun = ViewBindings.findChildViewById(rootView, id);
      if (tabFun == null) {
        break missingId;
      }

      id = R.id.tab_popular;
      LinearLayout tabPopular = ViewBindings.findChildViewById(rootView, id);
      if (tabPopular == null) {
        break missingId;
      }

      id = R.id.tab_utility;
      LinearLayout tabUtility = ViewBindings.findChildViewById(rootView, id);
      if (tabUtility == null) {
        break missingId;
      }

      id = R.id.tab_worker;
      LinearLayout tabWorker = ViewBindings.findChildViewById(rootView, id);
      if (tabWorker == null) {
        break missingId;
      }

      id = R.id.top;
      FrameLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.tv_tab_fun;
      TextView tvTabFun = ViewBindings.findChildViewById(rootView, id);
      if (tvTabFun == null) {
        break missingId;
      }

      id = R.id.tv_tab_popular;
      TextView tvTabPopular = ViewBindings.findChildViewById(rootView, id);
      if (tvTabPopular == null) {
        break missingId;
      }

      id = R.id.tv_tab_utility;
      TextView tvTabUtility = ViewBindings.findChildViewById(rootView, id);
      if (tvTabUtility == null) {
        break missingId;
      }

      id = R.id.tv_tab_worker;
      TextView tvTabWorker = ViewBindings.findChildViewById(rootView, id);
      if (tvTabWorker == null) {
        break missingId;
      }

      id = R.id.vp_category_widgets;
      ViewPager2 vpCategoryWidgets = ViewBindings.findChildViewById(rootView, id);
      if (vpCategoryWidgets == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is passed twice, once as the private
      // rootView and once as the public rootHome.
      return new FragmentWidgetBinding((CoordinatorLayout) rootView, appbarHome, btnMyWidgets,
          btnScan, cardOpFishtank, cardOpIncense, cardOpMuyu, cardOpPet, cardOpPoop,
          cardOpWhitenoise, etSearchWidget, ivIncense, ivSearchIcon, ivTabFunLeft, ivTabFunRight,
          ivTabPopularLeft, ivTabPopularRight, ivTabUtilityLeft, ivTabUtilityRight, ivTabWorkerLeft,
          ivTabWorkerRight, llCategoryTabs, llOperationalSection, rlSearchBar, rootHome, tabFun,
          tabPopular, tabUtility, tabWorker, top, tvTabFun, tvTabPopular, tvTabUtility, tvTabWorker,
          vpCategoryWidgets);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message names
    // the view instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned: a missing view always ends in this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
