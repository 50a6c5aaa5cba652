/*
 * Wraps a view tree built from item_water_cup_style: a FrameLayout root, also exposed as
 * flStyleContainer, holding one ImageView found by id. The inflate overloads build the tree and
 * call bind, which throws unless that image exists.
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

public final class ItemWaterCupStyleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flStyleContainer;

  @NonNull
  public final ImageView ivCupStyle;

  private ItemWaterCupStyleBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flStyleContainer, @NonNull ImageView ivCupStyle) {
    this.rootView = rootView;
    this.flStyleContainer = flStyleContainer;
    this.ivCupStyle = ivCupStyle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWaterCupStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWaterCupStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent for layout params only; the optional attach below needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_water_cup_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWaterCupStyleBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      // flStyleContainer is the root, so it and getRoot() return the same object and it needs no
      // lookup or missing-id check.
      FrameLayout flStyleContainer = (FrameLayout) rootView;

      id = R.id.iv_cup_style;
      // A view with iv_cup_style that is not an ImageView throws ClassCastException on this
      // assignment, since the return type is inferred from it.
      ImageView ivCupStyle = ViewBindings.findChildViewById(rootView, id);
      if (ivCupStyle == null) {
        break missingId;
      }

      return new ItemWaterCupStyleBinding((FrameLayout) rootView, flStyleContainer, ivCupStyle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
