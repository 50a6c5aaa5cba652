/*
 * Gives typed access to the item_city_tag layout, a FrameLayout root holding a pin image and a
 * name. inflate builds the tree and hands its root to bind. bind takes the root itself as
 * flTagRoot, looks up iv_tag_pin and tv_tag_name, and passes them to the private constructor. A
 * missing child ends in a NullPointerException naming its id.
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

public final class ItemCityTagBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as getRoot(), because bind casts the root rather than looking it up.
   */
  @NonNull
  public final FrameLayout flTagRoot;

  @NonNull
  public final ImageView ivTagPin;

  @NonNull
  public final TextView tvTagName;

  private ItemCityTagBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flTagRoot,
      @NonNull ImageView ivTagPin, @NonNull TextView tvTagName) {
    this.rootView = rootView;
    this.flTagRoot = flTagRoot;
    this.ivTagPin = ivTagPin;
    this.tvTagName = tvTagName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCityTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCityTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the tag root instead of parent. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_city_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCityTagBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Runs before id is first assigned, which is fine because a cast cannot break out of the
      // block. A root of the wrong type fails here with a ClassCastException before any lookup.
      FrameLayout flTagRoot = (FrameLayout) rootView;

      id = R.id.iv_tag_pin;
      ImageView ivTagPin = ViewBindings.findChildViewById(rootView, id);
      if (ivTagPin == null) {
        break missingId;
      }

      id = R.id.tv_tag_name;
      TextView tvTagName = ViewBindings.findChildViewById(rootView, id);
      if (tvTagName == null) {
        break missingId;
      }

      // The root is passed twice, once as the private rootView and once as flTagRoot.
      return new ItemCityTagBinding((FrameLayout) rootView, flTagRoot, ivTagPin, tvTagName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
