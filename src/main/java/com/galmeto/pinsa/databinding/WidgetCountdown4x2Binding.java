/*
 * Binds an inflated widget_countdown_4x2 tree to typed fields: a background image, a corner image,
 * a top date text, a main text and an inner RelativeLayout. The inflate overloads create the tree,
 * and bind then resolves each of the five children by id in order. If all are present, bind casts
 * the root to FrameLayout and returns the binding. The first missing child ends the search and is
 * reported in a NullPointerException.
 */
package com.galmeto.pinsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;

public final class WidgetCountdown4x2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCountdownBg;

  @NonNull
  public final ImageView ivCountdownCorner;

  @NonNull
  public final TextView tvCountdownDateTop;

  @NonNull
  public final TextView tvCountdownMainText;

  /**
   * This RelativeLayout is found among the root's children by id; it is not the FrameLayout root
   * itself.
   */
  @NonNull
  public final RelativeLayout widgetRoot;

  private WidgetCountdown4x2Binding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivCountdownBg, @NonNull ImageView ivCountdownCorner,
      @NonNull TextView tvCountdownDateTop, @NonNull TextView tvCountdownMainText,
      @NonNull RelativeLayout widgetRoot) {
    this.rootView = rootView;
    this.ivCountdownBg = ivCountdownBg;
    this.ivCountdownCorner = ivCountdownCorner;
    this.tvCountdownDateTop = tvCountdownDateTop;
    this.tvCountdownMainText = tvCountdownMainText;
    this.widgetRoot = widgetRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCountdown4x2Binding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the new tree unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCountdown4x2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false lets parent shape the layout params, and
    // attaching happens below only when asked.
    View root = inflater.inflate(R.layout.widget_countdown_4x2, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCountdown4x2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records its id before searching, so the failure path knows which view was absent.
    // For example, a missing iv_countdown_corner ends the search before the date, main text and
    // widget_root lookups.
    missingId: {
      id = R.id.iv_countdown_bg;
      ImageView ivCountdownBg = ViewBindings.findChildViewById(rootView, id);
      if (ivCountdownBg == null) {
        break missingId;
      }

      id = R.id.iv_countdown_corner;
      ImageView ivCountdownCorner = ViewBindings.findChildViewById(rootView, id);
      if (ivCountdownCorner == null) {
        break missingId;
      }

      id = R.id.tv_countdown_date_top;
      TextView tvCountdownDateTop = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdownDateTop == null) {
        break missingId;
      }

      id = R.id.tv_countdown_main_text;
      TextView tvCountdownMainText = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdownMainText == null) {
        break missingId;
      }

      id = R.id.widget_root;
      RelativeLayout widgetRoot = ViewBindings.findChildViewById(rootView, id);
      if (widgetRoot == null) {
        break missingId;
      }

      // The root is cast after all lookups pass, so a missing child is always reported ahead of
      // any ClassCastException from a root that is not a FrameLayout.
      return new WidgetCountdown4x2Binding((FrameLayout) rootView, ivCountdownBg, ivCountdownCorner,
          tvCountdownDateTop, tvCountdownMainText, widgetRoot);
    }
    // The id in hand is mapped back to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
