/*
 * Gives typed access to the item_photo_thumb layout: a FrameLayout root holding a CardView, two
 * ImageViews and a plain View. The inflate overloads build the layout and pass its root to bind.
 * bind finds each child by resource ID, casts the root for flPhotoItemRoot between lookups, and
 * returns a holder of final references. The first missing child ends binding with an error naming
 * its ID.
 */
package com.galmeto.pinsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;

public final class ItemPhotoThumbBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardThumb;

  @NonNull
  public final FrameLayout flPhotoItemRoot;

  @NonNull
  public final ImageView ivPhotoDelete;

  @NonNull
  public final ImageView ivPhotoThumb;

  @NonNull
  public final View viewSelectedBorder;

  private ItemPhotoThumbBinding(@NonNull FrameLayout rootView, @NonNull CardView cardThumb,
      @NonNull FrameLayout flPhotoItemRoot, @NonNull ImageView ivPhotoDelete,
      @NonNull ImageView ivPhotoThumb, @NonNull View viewSelectedBorder) {
    this.rootView = rootView;
    this.cardThumb = cardThumb;
    this.flPhotoItemRoot = flPhotoItemRoot;
    this.ivPhotoDelete = ivPhotoDelete;
    this.ivPhotoThumb = ivPhotoThumb;
    this.viewSelectedBorder = viewSelectedBorder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoThumbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoThumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root, not parent, while parent still gives layout
    // params. Attaching is done below by hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_photo_thumb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoThumbBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource ID for the error message.
    int id;
    // IDs are checked in the order card_thumb, iv_photo_delete, iv_photo_thumb,
    // view_selected_border, and only the first missing one is reported.
    missingId: {
      id = R.id.card_thumb;
      CardView cardThumb = ViewBindings.findChildViewById(rootView, id);
      if (cardThumb == null) {
        break missingId;
      }

      // The root is cast here, after card_thumb is found and before the other lookups. A root that
      // is not a FrameLayout fails with ClassCastException at this point.
      FrameLayout flPhotoItemRoot = (FrameLayout) rootView;

      id = R.id.iv_photo_delete;
      ImageView ivPhotoDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoDelete == null) {
        break missingId;
      }

      id = R.id.iv_photo_thumb;
      ImageView ivPhotoThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoThumb == null) {
        break missingId;
      }

      // Typed as plain View, so any view class with this ID satisfies the lookup.
      id = R.id.view_selected_border;
      View viewSelectedBorder = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectedBorder == null) {
        break missingId;
      }

      return new ItemPhotoThumbBinding((FrameLayout) rootView, cardThumb, flPhotoItemRoot,
          ivPhotoDelete, ivPhotoThumb, viewSelectedBorder);
    }
    // id holds the ID that broke out of the block, and getResourceName renders it as
    // package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
