/*
 * Wraps the view tree inflated from layout_config_options_incense and keeps direct references to
 * its two EditText inputs and two count TextViews, so callers never look them up again. Both
 * inflate overloads funnel into bind, and bind is the only caller of the private constructor. bind
 * checks each required id in a fixed order and throws on the first one it cannot find, so any
 * instance it returns has every field set.
 */
package com.galmeto.pinsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;

/** Binding for the incense options layout with couplet inputs */
public final class LayoutConfigOptionsIncenseBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so a root of another type fails there with a
   * ClassCastException before any instance exists.
   */
  @NonNull private final LinearLayout rootView;

  @NonNull public final EditText etCoupletLeft;

  @NonNull public final EditText etCoupletRight;

  @NonNull public final TextView tvCoupletLeftCount;

  @NonNull public final TextView tvCoupletRightCount;

  private LayoutConfigOptionsIncenseBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etCoupletLeft, @NonNull EditText etCoupletRight,
      @NonNull TextView tvCoupletLeftCount, @NonNull TextView tvCoupletRightCount) {
    this.rootView = rootView;
    this.etCoupletLeft = etCoupletLeft;
    this.etCoupletRight = etCoupletRight;
    this.tvCoupletLeftCount = tvCoupletLeftCount;
    this.tvCoupletRightCount = tvCoupletRightCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConfigOptionsIncenseBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no parent to build layout params from, and the view is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConfigOptionsIncenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here, so the parent only supplies layout params and the
    // addView below does the attaching; that step needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.layout_config_options_incense, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConfigOptionsIncenseBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Example: if et_couplet_left is found but et_couplet_right is not, id still holds
      // R.id.et_couplet_right at the break, and the message ends with that id's resource name in
      // package:id/name form.
      id = R.id.et_couplet_left;
      EditText etCoupletLeft = ViewBindings.findChildViewById(rootView, id);
      if (etCoupletLeft == null) {
        break missingId;
      }

      id = R.id.et_couplet_right;
      EditText etCoupletRight = ViewBindings.findChildViewById(rootView, id);
      if (etCoupletRight == null) {
        break missingId;
      }

      id = R.id.tv_couplet_left_count;
      TextView tvCoupletLeftCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCoupletLeftCount == null) {
        break missingId;
      }

      id = R.id.tv_couplet_right_count;
      TextView tvCoupletRightCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCoupletRightCount == null) {
        break missingId;
      }

      return new LayoutConfigOptionsIncenseBinding((LinearLayout) rootView, etCoupletLeft,
          etCoupletRight, tvCoupletLeftCount, tvCoupletRightCount);
    }
    // This point is reached only through a break, so id is the first missing id in check order,
    // and any later missing views go unreported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
