/*
 * Binds the views of the dialog_clock_time_picker layout to typed fields: two TextView buttons and
 * two NumberPickers under a LinearLayout root. The inflate overloads inflate the layout and pass
 * its root to bind. bind resolves the four children by id and builds the holder, or throws naming
 * the first id that is missing.
 */
package com.galmeto.pinsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;

/**
 * The fields are final and set once, so the holder stays tied to the views it was built with.
 */
public final class DialogClockTimePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final NumberPicker npHour;

  @NonNull
  public final NumberPicker npMinute;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private DialogClockTimePickerBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnConfirm, @NonNull NumberPicker npHour, @NonNull NumberPicker npMinute) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.npHour = npHour;
    this.npMinute = npMinute;
  }

  /**
   * Returns the root as a LinearLayout, the type bind casts it to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is used, so the caller must place the returned root, for example as a dialog's
   * content.
   */
  @NonNull
  public static DialogClockTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogClockTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done separately so bind receives
    // the layout root.
    View root = inflater.inflate(R.layout.dialog_clock_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks children up in a fixed order; the first id not found stops the search and is the only
   * one reported.
   */
  @NonNull
  public static DialogClockTimePickerBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // Each id is stored before its lookup so the failing one is known after a break.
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

      id = R.id.np_hour;
      NumberPicker npHour = ViewBindings.findChildViewById(rootView, id);
      if (npHour == null) {
        break missingId;
      }

      id = R.id.np_minute;
      NumberPicker npMinute = ViewBindings.findChildViewById(rootView, id);
      if (npMinute == null) {
        break missingId;
      }

      // Casting the root happens last, so a root of the wrong type fails with ClassCastException
      // only after all four lookups succeed.
      return new DialogClockTimePickerBinding((LinearLayout) rootView, btnCancel, btnConfirm, npHour,
          npMinute);
    }
    // Reached only through a break, so this path always ends in the exception below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
