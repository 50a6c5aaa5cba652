/*
 * Binds the widget_photo_4x2 layout to typed references for its ImageView and its widget_root
 * FrameLayout. inflate creates the tree and hands it to bind. bind looks up both ids below the
 * root and either returns a holder or throws a NullPointerException with the missing id's name.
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

public final class WidgetPhoto4x2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivPhotoContent;

  /**
   * A child located by id, so it is a different view from the root that getRoot returns.
   */
  @NonNull
  public final FrameLayout widgetRoot;

  private WidgetPhoto4x2Binding(@NonNull FrameLayout rootView, @NonNull ImageView ivPhotoContent,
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
  public static WidgetPhoto4x2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetPhoto4x2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because attach is false, while parent still decides its
    // layout params. A null parent with attachToParent true throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.widget_photo_4x2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetPhoto4x2Binding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.iv_photo_content;
      // Returns null when the id is absent beneath rootView. A view of another class throws
      // ClassCastException at this assignment.
      ImageView ivPhotoContent = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoContent == null) {
        break missingId;
      }

      id = R.id.widget_root;
      FrameLayout widgetRoot = ViewBindings.findChildViewById(rootView, id);
      if (widgetRoot == null) {
        break missingId;
      }

      // If rootView is not a FrameLayout, this cast throws ClassCastException even though both
      // children were found.
      return new WidgetPhoto4x2Binding((FrameLayout) rootView, ivPhotoContent, widgetRoot);
    }
    // id still holds the failed lookup; a missing iv_photo_content yields a message ending in
    // :id/iv_photo_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
