/*
 * Wraps a view tree built from item_set_layout: a LinearLayout root with an ImageView and a
 * TextView found by id. Both inflate overloads create the tree and pass it to bind, which looks up
 * the two children and calls the private constructor only when both exist, so the public
 * references in any instance are non-null and fixed.
 */
package com.galmeto.pinsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;

public final class ItemSetLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgSetIcon;

  @NonNull
  public final TextView tvSetName;

  private ItemSetLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgSetIcon,
      @NonNull TextView tvSetName) {
    this.rootView = rootView;
    this.imgSetIcon = imgSetIcon;
    this.tvSetName = tvSetName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params; attaching is left to the
    // next step, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_set_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSetLayoutBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.img_set_icon;
      // The result type is inferred from this assignment, so a view with this id but of another
      // type throws ClassCastException here instead of giving null.
      ImageView imgSetIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgSetIcon == null) {
        break missingId;
      }

      id = R.id.tv_set_name;
      TextView tvSetName = ViewBindings.findChildViewById(rootView, id);
      if (tvSetName == null) {
        break missingId;
      }

      return new ItemSetLayoutBinding((LinearLayout) rootView, imgSetIcon, tvSetName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
