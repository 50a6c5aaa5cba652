/*
 * Gives typed access to the item_incense_gallery layout: a FrameLayout root holding one ImageView.
 * The inflate overloads build the layout and hand its root to bind. bind finds the image by
 * resource ID and casts the root, which is stored twice. A missing image stops binding with an
 * error naming its ID.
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

public final class ItemIncenseGalleryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivGallery;

  @NonNull
  public final FrameLayout root;

  private ItemIncenseGalleryBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivGallery,
      @NonNull FrameLayout root) {
    this.rootView = rootView;
    this.ivGallery = ivGallery;
    this.root = root;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIncenseGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIncenseGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root itself rather than parent, while parent
    // still shapes layout params. For that reason attaching happens by hand, and attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_incense_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIncenseGalleryBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource ID for the error message.
    int id;
    missingId: {
      id = R.id.iv_gallery;
      ImageView ivGallery = ViewBindings.findChildViewById(rootView, id);
      if (ivGallery == null) {
        break missingId;
      }

      // The root field is the same FrameLayout as rootView. findChildViewById looks only at
      // descendants, so the root cannot be found by ID and is cast instead.
      FrameLayout root = (FrameLayout) rootView;

      return new ItemIncenseGalleryBinding((FrameLayout) rootView, ivGallery, root);
    }
    // Reached only through break, with id still set to the lookup that failed, here
    // R.id.iv_gallery.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
