/*
 * Gives typed access to the views of an inflated widget_countdown_2x2 tree: a background image, a
 * photo, a days text, a tag text and an inner RelativeLayout. inflate creates the tree and passes
 * it to bind. bind finds all five children by id before casting the root to FrameLayout and
 * building the binding. If any child is missing, bind stops there and throws a
 * NullPointerException naming that id. The binding holds the views it found and never looks them
 * up again.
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

public final class WidgetCountdown2x2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCountdownBg;

  @NonNull
  public final ImageView ivCountdownPhoto;

  @NonNull
  public final TextView tvCountdownDays;

  @NonNull
  public final TextView tvCountdownTag;

  /**
   * This is a child RelativeLayout found by id in bind, so it is a separate view from the
   * FrameLayout rootView.
   */
  @NonNull
  public final RelativeLayout widgetRoot;

  private WidgetCountdown2x2Binding(@NonNull FrameLayout rootView, @NonNull ImageView ivCountdownBg,
      @NonNull ImageView ivCountdownPhoto, @NonNull TextView tvCountdownDays,
      @NonNull TextView tvCountdownTag, @NonNull RelativeLayout widgetRoot) {
    this.rootView = rootView;
    this.ivCountdownBg = ivCountdownBg;
    this.ivCountdownPhoto = ivCountdownPhoto;
    this.tvCountdownDays = tvCountdownDays;
    this.tvCountdownTag = tvCountdownTag;
    this.widgetRoot = widgetRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCountdown2x2Binding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree; the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCountdown2x2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using parent without attaching gives the root layout params from parent; attaching is
    // handled by the check below.
    View root = inflater.inflate(R.layout.widget_countdown_2x2, parent, false);
    // A null parent with attachToParent set throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCountdown2x2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup so a break leaves it on the failing view. For example, if
    // the bg, photo and days views are found but the tag view is not, widget_root is never
    // searched and the message names tv_countdown_tag.
    missingId: {
      id = R.id.iv_countdown_bg;
      ImageView ivCountdownBg = ViewBindings.findChildViewById(rootView, id);
      if (ivCountdownBg == null) {
        break missingId;
      }

      id = R.id.iv_countdown_photo;
      ImageView ivCountdownPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivCountdownPhoto == null) {
        break missingId;
      }

      id = R.id.tv_countdown_days;
      TextView tvCountdownDays = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdownDays == null) {
        break missingId;
      }

      id = R.id.tv_countdown_tag;
      TextView tvCountdownTag = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdownTag == null) {
        break missingId;
      }

      id = R.id.widget_root;
      RelativeLayout widgetRoot = ViewBindings.findChildViewById(rootView, id);
      if (widgetRoot == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed, so a missing child is reported
      // before a root of another type would raise ClassCastException.
      return new WidgetCountdown2x2Binding((FrameLayout) rootView, ivCountdownBg, ivCountdownPhoto,
          tvCountdownDays, tvCountdownTag, widgetRoot);
    }
    // The numeric id is converted back to its resource name so the message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
