/*
 * Wraps a view tree built from item_wallpaper_ad, whose root is a CardView. bind exposes that root
 * a second time as cardAd and finds two FrameLayouts and a TextView beneath it by id; the inflate
 * overloads build the tree and defer to bind, so an instance exists only once all three lookups
 * succeed.
 */
package com.galmeto.pinsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;

public final class ItemWallpaperAdBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardAd;

  @NonNull
  public final FrameLayout flAdContainer;

  @NonNull
  public final FrameLayout flAdPlaceholder;

  @NonNull
  public final TextView tvAdBadge;

  private ItemWallpaperAdBinding(@NonNull CardView rootView, @NonNull CardView cardAd,
      @NonNull FrameLayout flAdContainer, @NonNull FrameLayout flAdPlaceholder,
      @NonNull TextView tvAdBadge) {
    this.rootView = rootView;
    this.cardAd = cardAd;
    this.flAdContainer = flAdContainer;
    this.flAdPlaceholder = flAdPlaceholder;
    this.tvAdBadge = tvAdBadge;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWallpaperAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWallpaperAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params but never attaches here; attaching happens only on
    // request below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_wallpaper_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWallpaperAdBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      // cardAd is the root itself rather than a looked-up child, so it can never be reported
      // missing and always refers to the same object as getRoot(); a non-CardView root throws
      // ClassCastException before any lookup.
      CardView cardAd = (CardView) rootView;

      id = R.id.fl_ad_container;
      FrameLayout flAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAdContainer == null) {
        break missingId;
      }

      id = R.id.fl_ad_placeholder;
      FrameLayout flAdPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (flAdPlaceholder == null) {
        break missingId;
      }

      // The badge is checked last, so it is reported missing only when both containers were found.
      id = R.id.tv_ad_badge;
      TextView tvAdBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvAdBadge == null) {
        break missingId;
      }

      return new ItemWallpaperAdBinding((CardView) rootView, cardAd, flAdContainer, flAdPlaceholder,
          tvAdBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
