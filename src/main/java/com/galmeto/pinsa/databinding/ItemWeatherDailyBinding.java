/*
 * Wraps a view tree built from item_weather_daily: a LinearLayout root with six children found by
 * id, an ImageView, four TextViews and one plain View. The inflate overloads build the tree and
 * pass it to bind, which looks up the children in a fixed order and calls the private constructor
 * only when all six are present. References are final and non-null in any instance bind returns.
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

public final class ItemWeatherDailyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDailyIcon;

  @NonNull
  public final TextView tvDailyDay;

  @NonNull
  public final TextView tvDailyMax;

  @NonNull
  public final TextView tvDailyMin;

  @NonNull
  public final TextView tvDailyText;

  @NonNull
  public final View vTempBar;

  private ItemWeatherDailyBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDailyIcon,
      @NonNull TextView tvDailyDay, @NonNull TextView tvDailyMax, @NonNull TextView tvDailyMin,
      @NonNull TextView tvDailyText, @NonNull View vTempBar) {
    this.rootView = rootView;
    this.ivDailyIcon = ivDailyIcon;
    this.tvDailyDay = tvDailyDay;
    this.tvDailyMax = tvDailyMax;
    this.tvDailyMin = tvDailyMin;
    this.tvDailyText = tvDailyText;
    this.vTempBar = vTempBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWeatherDailyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWeatherDailyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given to the inflater for layout params but attachment is deferred, so the addView
    // below is the only place the row joins parent, which must be non-null then.
    View root = inflater.inflate(R.layout.item_weather_daily, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWeatherDailyBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    // Lookups run icon, day, max, min, text, bar; if min and bar were both absent, the break comes
    // at the fourth lookup and only tv_daily_min is reported.
    missingId: {
      id = R.id.iv_daily_icon;
      ImageView ivDailyIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDailyIcon == null) {
        break missingId;
      }

      id = R.id.tv_daily_day;
      TextView tvDailyDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDailyDay == null) {
        break missingId;
      }

      id = R.id.tv_daily_max;
      TextView tvDailyMax = ViewBindings.findChildViewById(rootView, id);
      if (tvDailyMax == null) {
        break missingId;
      }

      id = R.id.tv_daily_min;
      TextView tvDailyMin = ViewBindings.findChildViewById(rootView, id);
      if (tvDailyMin == null) {
        break missingId;
      }

      id = R.id.tv_daily_text;
      TextView tvDailyText = ViewBindings.findChildViewById(rootView, id);
      if (tvDailyText == null) {
        break missingId;
      }

      id = R.id.v_temp_bar;
      // Because vTempBar is a plain View, this lookup can fail only on absence, never on the found
      // view's type.
      View vTempBar = ViewBindings.findChildViewById(rootView, id);
      if (vTempBar == null) {
        break missingId;
      }

      return new ItemWeatherDailyBinding((LinearLayout) rootView, ivDailyIcon, tvDailyDay,
          tvDailyMax, tvDailyMin, tvDailyText, vTempBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
