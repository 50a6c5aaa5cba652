/*
 * Gives typed access to the item_city_search_result layout, a LinearLayout root holding a city
 * icon and a name. inflate builds the tree and hands its root to bind. bind looks up iv_city_icon
 * and then tv_city_name, and passes both to the private constructor. If either is absent, bind
 * throws a NullPointerException naming the first one missing.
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

public final class ItemCitySearchResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCityIcon;

  @NonNull
  public final TextView tvCityName;

  private ItemCitySearchResultBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCityIcon, @NonNull TextView tvCityName) {
    this.rootView = rootView;
    this.ivCityIcon = ivCityIcon;
    this.tvCityName = tvCityName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCitySearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCitySearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the item root instead of parent. parent must be non-null
    // when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.item_city_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCitySearchResultBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checked first, so if both views are absent the message names iv_city_icon.
      id = R.id.iv_city_icon;
      ImageView ivCityIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCityIcon == null) {
        break missingId;
      }

      id = R.id.tv_city_name;
      TextView tvCityName = ViewBindings.findChildViewById(rootView, id);
      if (tvCityName == null) {
        break missingId;
      }

      // Reached only with both views found. The cast throws a ClassCastException if the root is
      // not a LinearLayout.
      return new ItemCitySearchResultBinding((LinearLayout) rootView, ivCityIcon, tvCityName);
    }
    // Converts the id from the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
