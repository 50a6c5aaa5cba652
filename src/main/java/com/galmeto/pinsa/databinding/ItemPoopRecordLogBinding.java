/*
 * Gives typed access to the item_poop_record_log layout: a LinearLayout root holding an ImageView
 * and two TextViews. The inflate overloads build the layout and pass its root to bind. bind looks
 * up the three children by resource ID, in field order, and returns a holder of final references.
 * If a child is missing, it throws an error naming the first absent ID.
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

public final class ItemPoopRecordLogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDeleteBtn;

  @NonNull
  public final TextView tvRecordCount;

  @NonNull
  public final TextView tvRecordTitle;

  private ItemPoopRecordLogBinding(@NonNull LinearLayout rootView,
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
  public static ItemPoopRecordLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPoopRecordLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root rather than parent, with parent still used
    // for layout params. Attaching happens by hand, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_poop_record_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPoopRecordLogBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource ID for the error message.
    int id;
    // Lookups run in the order iv_delete_btn, tv_record_count, tv_record_title. With several
    // absent, only the earliest is named.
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

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException after all
      // three children were found.
      return new ItemPoopRecordLogBinding((LinearLayout) rootView, ivDeleteBtn, tvRecordCount,
          tvRecordTitle);
    }
    // Reached only through break, with id set to the lookup that returned null. getResourceName
    // renders it as package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
