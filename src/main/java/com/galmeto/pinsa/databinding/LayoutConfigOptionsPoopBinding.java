/*
 * Binds the layout_config_options_poop view tree and keeps references to an add button, a history
 * row with its arrow, and a count TextView. Either inflate overload ends in bind, which resolves
 * the four ids in order and calls the private constructor only when all of them are found.
 * Otherwise it throws a NullPointerException naming the first id it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;

/** Layout for poop count configuration options */
public final class LayoutConfigOptionsPoopBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so a layout with a different root element fails there
   * with a ClassCastException.
   */
  @NonNull private final LinearLayout rootView;

  /**
   * The add control is an ImageView, not a Button, and this class attaches no click handler to it.
   */
  @NonNull public final ImageView btnPoopAdd;

  @NonNull public final FrameLayout btnRecordHistory;

  @NonNull public final ImageView ivRecordHistoryArrow;

  @NonNull public final TextView tvPoopCount;

  private LayoutConfigOptionsPoopBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnPoopAdd, @NonNull FrameLayout btnRecordHistory,
      @NonNull ImageView ivRecordHistoryArrow, @NonNull TextView tvPoopCount) {
    this.rootView = rootView;
    this.btnPoopAdd = btnPoopAdd;
    this.btnRecordHistory = btnRecordHistory;
    this.ivRecordHistoryArrow = ivRecordHistoryArrow;
    this.tvPoopCount = tvPoopCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root passed to bind, typed as LinearLayout.
    return rootView;
  }

  @NonNull
  public static LayoutConfigOptionsPoopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConfigOptionsPoopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the later addView attaches, so attachToParent true
    // with a null parent fails at that call.
    View root = inflater.inflate(R.layout.layout_config_options_poop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConfigOptionsPoopBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Four lookups run in this order. Example: if only tv_poop_count is missing, the first three
      // succeed and the fourth breaks out with id set to R.id.tv_poop_count, which the exception
      // then names.
      id = R.id.btn_poop_add;
      ImageView btnPoopAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnPoopAdd == null) {
        break missingId;
      }

      id = R.id.btn_record_history;
      FrameLayout btnRecordHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordHistory == null) {
        break missingId;
      }

      id = R.id.iv_record_history_arrow;
      ImageView ivRecordHistoryArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivRecordHistoryArrow == null) {
        break missingId;
      }

      id = R.id.tv_poop_count;
      TextView tvPoopCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPoopCount == null) {
        break missingId;
      }

      return new LayoutConfigOptionsPoopBinding((LinearLayout) rootView, btnPoopAdd,
          btnRecordHistory, ivRecordHistoryArrow, tvPoopCount);
    }
    // Reached only by break, so id is the first missing id and any views after it are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
