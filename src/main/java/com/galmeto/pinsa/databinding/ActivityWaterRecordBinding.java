/*
 * Binds the views of the activity_water_record layout to typed fields, so callers can reach them
 * without their own id lookups. The inflate overloads inflate that layout and pass its root to
 * bind. bind can also be called on a view already inflated from the layout. bind finds each
 * required child by id and then either builds the holder through the private constructor or
 * throws, naming the first id it could not find. Every field is final and is set once in the
 * constructor, so an instance never changes after it is built.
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

public final class ActivityWaterRecordBinding implements ViewBinding {
  /**
   * The layout's top-level view. It is the same object that bind received, and getRoot returns it.
   */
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
  public final LinearLayout llEmptyState;

  @NonNull
  public final LinearLayout llHasRecords;

  @NonNull
  public final LinearLayout llMonthSwitcher;

  /**
   * Not looked up by id: bind fills this with the root view itself, so it refers to the same
   * object as rootView and getRoot().
   */
  @NonNull
  public final FrameLayout llRootContainer;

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

  private ActivityWaterRecordBinding(@NonNull FrameLayout rootView, @NonNull TextView btnDeleteMode,
      @NonNull TextView btnEmptySupplement, @NonNull TextView btnSupplementRecord,
      @NonNull FrameLayout flHeaderBar, @NonNull ImageView ivBack, @NonNull ImageView ivEmptyIcon,
      @NonNull ImageView ivNextMonth, @NonNull ImageView ivPrevMonth,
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

  /**
   * Returns the root typed as FrameLayout rather than View, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's own layout attributes get no
   * parent to build params from; the caller must still place the returned root somewhere.
   */
  @NonNull
  public static ActivityWaterRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWaterRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // left to the next step so that bind always receives the layout's own root and never the
    // parent.
    View root = inflater.inflate(R.layout.activity_water_record, parent, false);
    // When attachToParent is true, parent must be non-null, because it is used here without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in a fixed order. The first id not found ends the search, so one
   * failed call reports at most one missing view even when several are absent.
   */
  @NonNull
  public static ActivityWaterRecordBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // id is assigned before each lookup so that, after a break, it still holds the id that
      // failed.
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

      // This cast runs after the eleven lookups above and before the rest, so a root that is not a
      // FrameLayout fails here with ClassCastException instead of the missing-view exception.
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

      // The root is cast again for the rootView field, so both root fields end up pointing at the
      // same view.
      return new ActivityWaterRecordBinding((FrameLayout) rootView, btnDeleteMode,
          btnEmptySupplement, btnSupplementRecord, flHeaderBar, ivBack, ivEmptyIcon, ivNextMonth,
          ivPrevMonth, llEmptyState, llHasRecords, llMonthSwitcher, llRootContainer, rvCalendarGrid,
          rvRecords, tvCurrentMonth, tvEmptyText, tvPageTitle);
    }
    // Reached only through a break, because every successful path returns above. getResourceName
    // turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Always throws at this point, so a caller never receives a partly filled holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
