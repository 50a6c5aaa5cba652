/*
 * Gives typed access to the item_desktop_app layout: a FrameLayout root holding an ImageView and a
 * TextView. The inflate overloads build the layout and pass its root to bind, which looks up both
 * children by resource ID. A missing child stops binding with an error naming the first absent ID.
 * Otherwise bind returns a holder of final view references.
 */
package com.galmeto.pinsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;

public final class ItemDesktopAppBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivAppIcon;

  @NonNull
  public final TextView tvAppName;

  private ItemDesktopAppBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivAppIcon,
      @NonNull TextView tvAppName) {
    this.rootView = rootView;
    this.ivAppIcon = ivAppIcon;
    this.tvAppName = tvAppName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDesktopAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDesktopAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root instead of parent; attachToParent true then
    // attaches by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_desktop_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDesktopAppBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource ID for the error message.
    int id;
    missingId: {
      id = R.id.ivAppIcon;
      ImageView ivAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      // The cast assumes a FrameLayout root; any other root type fails with ClassCastException
      // rather than the missing-view error.
      return new ItemDesktopAppBinding((FrameLayout) rootView, ivAppIcon, tvAppName);
    }
    // getResourceName returns the package:type/entry form, so a missing tvAppName gives a message
    // ending in id/tvAppName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
