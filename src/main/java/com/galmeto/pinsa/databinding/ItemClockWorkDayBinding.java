/*
 * Gives typed access to the item_clock_work_day layout, a RelativeLayout root holding a checkbox
 * image and a day name. inflate builds the tree and passes it to bind. bind finds iv_checkbox and
 * tv_day_name, uses the root itself as rlDayItem, and hands all three to the private constructor.
 * A missing child ends in a NullPointerException naming its id.
 */
package com.galmeto.pinsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;

public final class ItemClockWorkDayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCheckbox;

  /**
   * Same object as getRoot(), because bind casts the root rather than looking it up.
   */
  @NonNull
  public final RelativeLayout rlDayItem;

  @NonNull
  public final TextView tvDayName;

  private ItemClockWorkDayBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCheckbox,
      @NonNull RelativeLayout rlDayItem, @NonNull TextView tvDayName) {
    this.rootView = rootView;
    this.ivCheckbox = ivCheckbox;
    this.rlDayItem = rlDayItem;
    this.tvDayName = tvDayName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClockWorkDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClockWorkDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the row root instead of parent. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_clock_work_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClockWorkDayBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_checkbox;
      ImageView ivCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckbox == null) {
        break missingId;
      }

      // Between the two lookups, so a root that is not a RelativeLayout throws a
      // ClassCastException only after iv_checkbox has been found.
      RelativeLayout rlDayItem = (RelativeLayout) rootView;

      id = R.id.tv_day_name;
      TextView tvDayName = ViewBindings.findChildViewById(rootView, id);
      if (tvDayName == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded. rootView appears both as the private root and as
      // rlDayItem.
      return new ItemClockWorkDayBinding((RelativeLayout) rootView, ivCheckbox, rlDayItem,
          tvDayName);
    }
    // id still holds the value from the lookup that returned null, so the message names the first
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
