/*
 * Holds typed references to the icon and label of one settings list row, found inside an inflated
 * layout whose root is a LinearLayout. The inflate overloads inflate the row layout and hand its
 * root to bind. bind resolves both children by ID and throws if either is missing, so a returned
 * binding always has non-null views.
 */
package com.android.base.databinding;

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

import com.android.base.R;

public final class ItemSettingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgSetIcon;

  @NonNull
  public final TextView tvSetName;

  private ItemSettingLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgSetIcon,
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
  public static ItemSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the row root, which is what bind
    // needs. Adding it to parent afterward gives the same end result as attaching.
    View root = inflater.inflate(R.layout.item_setting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in order, icon first. id keeps the ID being searched, so if img_set_icon is
      // absent the exception names it, even if tv_set_name is also missing.
      id = R.id.img_set_icon;
      ImageView imgSetIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgSetIcon == null) {
        break missingId;
      }

      id = R.id.tv_set_name;
      TextView tvSetName = ViewBindings.findChildViewById(rootView, id);
      if (tvSetName == null) {
        break missingId;
      }

      // The cast means a row layout with a non-LinearLayout root fails here with
      // ClassCastException.
      return new ItemSettingLayoutBinding((LinearLayout) rootView, imgSetIcon, tvSetName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
