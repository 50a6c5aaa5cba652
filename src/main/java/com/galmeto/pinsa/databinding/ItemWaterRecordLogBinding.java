/*
 * Wraps a view tree built from item_water_record_log: a LinearLayout root with an ImageView and
 * two TextViews found by id. Both inflate overloads build the tree and hand it to bind, which
 * checks the three children in the order image, count, title and builds an instance only when all
 * exist.
 */
package com.galmeto.pinsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;

public final class ItemWaterRecordLogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDeleteBtn;

  @NonNull
  public final TextView tvRecordCount;

  @NonNull
  public final TextView tvRecordTitle;

  private ItemWaterRecordLogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDeleteBtn, @NonNull TextView tvRecordCount,
      @NonNull TextView tvRecordTitle) {
    this.rootView = rootView;
    this.ivDeleteBtn = ivDeleteBtn;
    this.tvRecordCount = tvRecordCount;
    this.tvRecordTitle = tvRecordTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWaterRecordLogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the row gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWaterRecordLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs layout params here; attaching, when requested, happens in the next step
    // and requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_water_record_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWaterRecordLogBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    // With tv_record_count missing, the second check breaks out while id holds
    // R.id.tv_record_count, and the title is never looked up.
    missingId: {
      id = R.id.iv_delete_btn;
      ImageView ivDeleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteBtn == null) {
        break missingId;
      }

      id = R.id.tv_record_count;
      TextView tvRecordCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordCount == null) {
        break missingId;
      }

      id = R.id.tv_record_title;
      TextView tvRecordTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTitle == null) {
        break missingId;
      }

      return new ItemWaterRecordLogBinding((LinearLayout) rootView, ivDeleteBtn, tvRecordCount,
          tvRecordTitle);
    }
    // Converts the stored id to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
