/*
 * Binds the views of the dialog_clock_work_days layout to typed fields: cancel and confirm
 * TextViews, a title and a LinearLayout container under a LinearLayout root. The inflate overloads
 * inflate the layout and pass its root to bind. bind resolves the four children by id and returns
 * the holder, or throws naming the first missing id.
 */
package com.galmeto.pinsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;

public final class DialogClockWorkDaysBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final LinearLayout llDaysContainer;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances only come from bind once all four children are found.
   */
  private DialogClockWorkDaysBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnConfirm, @NonNull LinearLayout llDaysContainer,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.llDaysContainer = llDaysContainer;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the root as a LinearLayout, matching the cast in bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching; the caller must place the returned root itself.
   */
  @NonNull
  public static DialogClockWorkDaysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogClockWorkDaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching separately keeps the layout root as the
    // view passed to bind.
    View root = inflater.inflate(R.layout.dialog_clock_work_days, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first child not found in this fixed order, so at most one missing id is reported
   * per call.
   */
  @NonNull
  public static DialogClockWorkDaysBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // btn_cancel and btn_confirm are the same id names that DialogClockTimePickerBinding looks
      // up, but this lookup searches only within this layout's root.
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.ll_days_container;
      LinearLayout llDaysContainer = ViewBindings.findChildViewById(rootView, id);
      if (llDaysContainer == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails with ClassCastException here, after all the
      // lookups have succeeded.
      return new DialogClockWorkDaysBinding((LinearLayout) rootView, btnCancel, btnConfirm,
          llDaysContainer, tvTitle);
    }
    // Reached only by a break, so id still holds the failing lookup and the method always throws.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
