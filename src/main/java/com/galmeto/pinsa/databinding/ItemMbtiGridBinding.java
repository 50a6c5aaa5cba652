/*
 * Gives typed access to the item_mbti_grid layout: a LinearLayout root holding one ImageView and
 * three TextViews. The inflate overloads build the layout and pass its root to bind. bind checks
 * children one by one, casts the root for llCardRoot along the way, and returns a holder of final
 * references. The first missing child aborts binding with an error that names its resource ID.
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

public final class ItemMbtiGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final LinearLayout llCardRoot;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private ItemMbtiGridBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull LinearLayout llCardRoot, @NonNull TextView tvCode, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.llCardRoot = llCardRoot;
    this.tvCode = tvCode;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMbtiGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMbtiGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout root instead of parent, which bind needs; parent only lends layout
    // params. Attaching is manual, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_mbti_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMbtiGridBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource ID for the error message.
    int id;
    // Checks run in the order ivAvatar, tvCode, tvSubtitle, tvTitle, and only the first missing
    // one is reported. If tvCode and tvTitle are both absent, the message names tvCode.
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      // This cast runs between lookups. A root that is not a LinearLayout fails here with
      // ClassCastException after ivAvatar is found, before the TextViews are checked.
      LinearLayout llCardRoot = (LinearLayout) rootView;

      id = R.id.tvCode;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemMbtiGridBinding((LinearLayout) rootView, ivAvatar, llCardRoot, tvCode,
          tvSubtitle, tvTitle);
    }
    // id still holds the ID whose lookup returned null; getResourceName turns it into
    // package:id/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
