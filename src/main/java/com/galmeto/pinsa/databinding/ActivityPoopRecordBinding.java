/*
 * Gives typed access to the views of the activity_poop_record layout: a header bar with back icon,
 * page title and a top icon, a month switcher with previous and next icons and the current-month
 * text, a calendar grid and a record list as two RecyclerViews, an empty-state group and a
 * has-records group, and buttons for delete mode and supplementing records. Both inflate overloads
 * go through bind, which looks up seventeen children in a fixed order and takes the root itself as
 * llRootContainer. Both the empty-state and has-records views are always bound and bind sets no
 * visibility, so choosing which group shows falls to the caller. A missing child ends binding with
 * a NullPointerException naming its resource.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;

public final class ActivityPoopRecordBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnDeleteMode;

  @NonNull
  public final TextView btnEmptySupplement;

  @NonNull
  public final TextView btnSupplementRecord;

  @NonNull
  public final FrameLayout flHeaderBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivEmptyIcon;

  @NonNull
  public final ImageView ivNextMonth;

  @NonNull
  public final ImageView ivPrevMonth;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final LinearLayout llEmptyState;

  @NonNull
  public final LinearLayout llHasRecords;

  @NonNull
  public final LinearLayout llMonthSwitcher;

  /**
   * Same object as getRoot(): bind assigns the cast root here rather than a looked-up child.
   */
  @NonNull
  public final FrameLayout llRootContainer;

  /**
   * Neither RecyclerView gets an adapter or layout manager from this class; the binding only holds
   * the references.
   */
  @NonNull
  public final RecyclerView rvCalendarGrid;

  @NonNull
  public final RecyclerView rvRecords;

  @NonNull
  public final TextView tvCurrentMonth;

  @NonNull
  public final TextView tvEmptyText;

  @NonNull
  public final TextView tvPageTitle;

  /**
   * All nineteen arguments are positional and mirror field order; bind's constructor call must
   * change with any change here.
   */
  private ActivityPoopRecordBinding(@NonNull FrameLayout rootView, @NonNull TextView btnDeleteMode,
      @NonNull TextView btnEmptySupplement, @NonNull TextView btnSupplementRecord,
      @NonNull FrameLayout flHeaderBar, @NonNull ImageView ivBack, @NonNull ImageView ivEmptyIcon,
      @NonNull ImageView ivNextMonth, @NonNull ImageView ivPrevMonth, @NonNull ImageView ivTop,
      @NonNull LinearLayout llEmptyState, @NonNull LinearLayout llHasRecords,
      @NonNull LinearLayout llMonthSwitcher, @NonNull FrameLayout llRootContainer,
      @NonNull RecyclerView rvCalendarGrid, @NonNull RecyclerView rvRecords,
      @NonNull TextView tvCurrentMonth, @NonNull TextView tvEmptyText,
      @NonNull TextView tvPageTitle) {
    this.rootView = rootView;
    this.btnDeleteMode = btnDeleteMode;
    this.btnEmptySupplement = btnEmptySupplement;
    this.btnSupplementRecord = btnSupplementRecord;
    this.flHeaderBar = flHeaderBar;
    this.ivBack = ivBack;
    this.ivEmptyIcon = ivEmptyIcon;
    this.ivNextMonth = ivNextMonth;
    this.ivPrevMonth = ivPrevMonth;
    this.ivTop = ivTop;
    this.llEmptyState = llEmptyState;
    this.llHasRecords = llHasRecords;
    this.llMonthSwitcher = llMonthSwitcher;
    this.llRootContainer = llRootContainer;
    this.rvCalendarGrid = rvCalendarGrid;
    this.rvRecords = rvRecords;
    this.tvCurrentMonth = tvCurrentMonth;
    this.tvEmptyText = tvEmptyText;
    this.tvPageTitle = tvPageTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPoopRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPoopRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; attaching happens only through addView
    // below, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_poop_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPoopRecordBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // The labeled block is the single exit for every failed lookup; id is reassigned before each
    // lookup so on a break it names the view that was just missing.
    missingId: {
      id = R.id.btn_delete_mode;
      TextView btnDeleteMode = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteMode == null) {
        break missingId;
      }

      id = R.id.btn_empty_supplement;
      TextView btnEmptySupplement = ViewBindings.findChildViewById(rootView, id);
      if (btnEmptySupplement == null) {
        break missingId;
      }

      id = R.id.btn_supplement_record;
      TextView btnSupplementRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnSupplementRecord == null) {
        break missingId;
      }

      id = R.id.fl_header_bar;
      FrameLayout flHeaderBar = ViewBindings.findChildViewById(rootView, id);
      if (flHeaderBar == null) {
        break missingId;
      }

      // Lookup order sets which ID is reported: if both iv_back and rv_records are missing, the
      // message names iv_back, since that lookup runs first.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_empty_icon;
      ImageView ivEmptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyIcon == null) {
        break missingId;
      }

      id = R.id.iv_next_month;
      ImageView ivNextMonth = ViewBindings.findChildViewById(rootView, id);
      if (ivNextMonth == null) {
        break missingId;
      }

      id = R.id.iv_prev_month;
      ImageView ivPrevMonth = ViewBindings.findChildViewById(rootView, id);
      if (ivPrevMonth == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.ll_empty_state;
      LinearLayout llEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyState == null) {
        break missingId;
      }

      id = R.id.ll_has_records;
      LinearLayout llHasRecords = ViewBindings.findChildViewById(rootView, id);
      if (llHasRecords == null) {
        break missingId;
      }

      id = R.id.ll_month_switcher;
      LinearLayout llMonthSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (llMonthSwitcher == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so a non-FrameLayout root throws
      // ClassCastException here instead of the missing-view error.
      FrameLayout llRootContainer = (FrameLayout) rootView;

      id = R.id.rv_calendar_grid;
      RecyclerView rvCalendarGrid = ViewBindings.findChildViewById(rootView, id);
      if (rvCalendarGrid == null) {
        break missingId;
      }

      id = R.id.rv_records;
      RecyclerView rvRecords = ViewBindings.findChildViewById(rootView, id);
      if (rvRecords == null) {
        break missingId;
      }

      id = R.id.tv_current_month;
      TextView tvCurrentMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentMonth == null) {
        break missingId;
      }

      id = R.id.tv_empty_text;
      TextView tvEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyText == null) {
        break missingId;
      }

      id = R.id.tv_page_title;
      TextView tvPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPageTitle == null) {
        break missingId;
      }

      // Created only after all seventeen lookups succeed, so every public field of the result is
      // non-null.
      return new ActivityPoopRecordBinding((FrameLayout) rootView, btnDeleteMode,
          btnEmptySupplement, btnSupplementRecord, flHeaderBar, ivBack, ivEmptyIcon, ivNextMonth,
          ivPrevMonth, ivTop, llEmptyState, llHasRecords, llMonthSwitcher, llRootContainer,
          rvCalendarGrid, rvRecords, tvCurrentMonth, tvEmptyText, tvPageTitle);
    }
    // Gives the full resource name, for example "com.galmeto.pinsa:id/rv_records".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
