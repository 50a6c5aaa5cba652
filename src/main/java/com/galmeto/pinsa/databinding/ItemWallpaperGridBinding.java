/*
 * Wraps a view tree built from item_wallpaper_grid: a CardView root, exposed both through
 * getRoot() and as cardWallpaper, and one ImageView found by id. The inflate overloads build the
 * tree and pass it to bind, which throws unless the image is present.
 */
package com.galmeto.pinsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;

public final class ItemWallpaperGridBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardWallpaper;

  @NonNull
  public final ImageView ivWallpaper;

  private ItemWallpaperGridBinding(@NonNull CardView rootView, @NonNull CardView cardWallpaper,
      @NonNull ImageView ivWallpaper) {
    this.rootView = rootView;
    this.cardWallpaper = cardWallpaper;
    this.ivWallpaper = ivWallpaper;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWallpaperGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWallpaperGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent supplies layout params for the CardView root; attaching is a separate step
    // below that needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_wallpaper_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWallpaperGridBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      // No lookup for the card: it is the root cast to CardView, so the image is the only child
      // that can be missing.
      CardView cardWallpaper = (CardView) rootView;

      id = R.id.iv_wallpaper;
      ImageView ivWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (ivWallpaper == null) {
        break missingId;
      }

      return new ItemWallpaperGridBinding((CardView) rootView, cardWallpaper, ivWallpaper);
    }
    // Only iv_wallpaper can reach this point, so the message always names that id in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
