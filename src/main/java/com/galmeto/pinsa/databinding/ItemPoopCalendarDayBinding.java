/*
 * Gives typed access to the item_poop_calendar_day layout: a ConstraintLayout root holding a
 * FrameLayout and a TextView. The inflate overloads build the layout and pass its root to bind,
 * which looks up both children by resource ID. It returns a holder of final references, or throws
 * naming the first ID it could not find.
 */
package com.galmeto.pinsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;

public final class ItemPoopCalendarDayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flDayContainer;

  @NonNull
  public final TextView tvDayNumber;

  private ItemPoopCalendarDayBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flDayContainer, @NonNull TextView tvDayNumber) {
    this.rootView = rootView;
    this.flDayContainer = flDayContainer;
    this.tvDayNumber = tvDayNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPoopCalendarDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPoopCalendarDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout's own root instead of parent, and parent only shapes layout params.
    // With attachToParent true, the addView below needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_poop_calendar_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPoopCalendarDayBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource ID for the error message.
    int id;
    // fl_day_container is checked first. If both children are absent, the message names
    // fl_day_container, not tv_day_number.
    missingId: {
      id = R.id.fl_day_container;
      FrameLayout flDayContainer = ViewBindings.findChildViewById(rootView, id);
      if (flDayContainer == null) {
        break missingId;
      }

      id = R.id.tv_day_number;
      TextView tvDayNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvDayNumber == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; another root type fails with ClassCastException after
      // both lookups passed.
      return new ItemPoopCalendarDayBinding((ConstraintLayout) rootView, flDayContainer,
          tvDayNumber);
    }
    // getResourceName gives the package:type/entry form, for example ending in id/tv_day_number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
