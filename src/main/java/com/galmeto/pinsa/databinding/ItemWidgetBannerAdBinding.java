/*
 * Turns the item_widget_banner_ad layout into a holder of typed view references. inflate builds
 * the view tree and passes its root to bind. bind finds four required descendants by id and throws
 * if any is absent. The root must be a FrameLayout, and getRoot() and flBannerRoot both return
 * that same object. All fields are final and are set once, through bind.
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

public final class ItemWidgetBannerAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardBannerAd;

  @NonNull
  public final FrameLayout flAdContainer;

  @NonNull
  public final FrameLayout flAdPlaceholder;

  @NonNull
  public final FrameLayout flBannerRoot;

  @NonNull
  public final TextView tvAdBadge;

  private ItemWidgetBannerAdBinding(@NonNull FrameLayout rootView, @NonNull CardView cardBannerAd,
      @NonNull FrameLayout flAdContainer, @NonNull FrameLayout flAdPlaceholder,
      @NonNull FrameLayout flBannerRoot, @NonNull TextView tvAdBadge) {
    this.rootView = rootView;
    this.cardBannerAd = cardBannerAd;
    this.flAdContainer = flAdContainer;
    this.flAdPlaceholder = flAdPlaceholder;
    this.flBannerRoot = flBannerRoot;
    this.tvAdBadge = tvAdBadge;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWidgetBannerAdBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes yield no LayoutParams and the view comes back
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWidgetBannerAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so parent only supplies LayoutParams and the
    // returned view is the layout root itself. Attaching happens through addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_widget_banner_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWidgetBannerAdBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so breaking out leaves it holding the first id, in this
    // order, that was not found.
    missingId: {
      id = R.id.card_banner_ad;
      CardView cardBannerAd = ViewBindings.findChildViewById(rootView, id);
      if (cardBannerAd == null) {
        break missingId;
      }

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

      // findChildViewById only looks below rootView, so the root itself is taken by cast. A root
      // that is not a FrameLayout throws ClassCastException here.
      FrameLayout flBannerRoot = (FrameLayout) rootView;

      id = R.id.tv_ad_badge;
      TextView tvAdBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvAdBadge == null) {
        break missingId;
      }

      return new ItemWidgetBannerAdBinding((FrameLayout) rootView, cardBannerAd, flAdContainer,
          flAdPlaceholder, flBannerRoot, tvAdBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
