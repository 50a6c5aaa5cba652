/*
 * Binds the widget_photo_2x2 layout to two typed fields: an ImageView and a FrameLayout with id
 * widget_root. inflate produces the tree and calls bind, which resolves both ids below the root
 * and throws a NullPointerException naming the first one missing.
 */
package com.galmeto.pinsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;

public final class WidgetPhoto2x2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivPhotoContent;

  /**
   * Found by id below the root, so it is a separate view from rootView and getRoot().
   */
  @NonNull
  public final FrameLayout widgetRoot;

  private WidgetPhoto2x2Binding(@NonNull FrameLayout rootView, @NonNull ImageView ivPhotoContent,
      @NonNull FrameLayout widgetRoot) {
    this.rootView = rootView;
    this.ivPhotoContent = ivPhotoContent;
    this.widgetRoot = widgetRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetPhoto2x2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetPhoto2x2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false keeps the layout root as the returned view while parent supplies layout params.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.widget_photo_2x2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetPhoto2x2Binding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.iv_photo_content;
      // Yields null if no view below rootView has the id. A wrong view class under this id fails
      // with ClassCastException.
      ImageView ivPhotoContent = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoContent == null) {
        break missingId;
      }

      id = R.id.widget_root;
      FrameLayout widgetRoot = ViewBindings.findChildViewById(rootView, id);
      if (widgetRoot == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups succeed.
      return new WidgetPhoto2x2Binding((FrameLayout) rootView, ivPhotoContent, widgetRoot);
    }
    // id names whichever lookup broke out; for example, a missing widget_root gives a message
    // ending in :id/widget_root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
