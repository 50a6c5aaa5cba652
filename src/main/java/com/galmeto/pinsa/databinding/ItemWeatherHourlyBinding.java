/*
 * Wraps a view tree built from item_weather_hourly: a LinearLayout root with an ImageView and two
 * TextViews found by id. Both inflate overloads create the tree and defer to bind, which builds an
 * instance only when all three children exist and otherwise throws naming the first missing id.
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

public final class ItemWeatherHourlyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHourlyIcon;

  @NonNull
  public final TextView tvHourlyTemp;

  @NonNull
  public final TextView tvHourlyTime;

  private ItemWeatherHourlyBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivHourlyIcon, @NonNull TextView tvHourlyTemp,
      @NonNull TextView tvHourlyTime) {
    this.rootView = rootView;
    this.ivHourlyIcon = ivHourlyIcon;
    this.tvHourlyTemp = tvHourlyTemp;
    this.tvHourlyTime = tvHourlyTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWeatherHourlyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the row has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWeatherHourlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the manual addView below does the attaching
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_weather_hourly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWeatherHourlyBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    // The break leaves id at the failed lookup; with the icon present but tv_hourly_temp absent,
    // the second check breaks and the time view is never searched.
    missingId: {
      id = R.id.iv_hourly_icon;
      ImageView ivHourlyIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHourlyIcon == null) {
        break missingId;
      }

      id = R.id.tv_hourly_temp;
      TextView tvHourlyTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvHourlyTemp == null) {
        break missingId;
      }

      id = R.id.tv_hourly_time;
      TextView tvHourlyTime = ViewBindings.findChildViewById(rootView, id);
      if (tvHourlyTime == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemWeatherHourlyBinding((LinearLayout) rootView, ivHourlyIcon, tvHourlyTemp,
          tvHourlyTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
