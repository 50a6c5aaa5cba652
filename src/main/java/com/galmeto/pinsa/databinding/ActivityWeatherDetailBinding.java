/*
 * Binds the views of the activity_weather_detail layout, whose root is a RelativeLayout, to typed
 * fields. The inflate overloads inflate that layout and hand its root to bind, which can also be
 * called on a view inflated elsewhere. bind looks up every required child by id and then either
 * builds the holder through the private constructor or throws, naming the first id that was not
 * found. The fields are final and set only by the constructor.
 */
package com.galmeto.pinsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;

public final class ActivityWeatherDetailBinding implements ViewBinding {
  /**
   * The layout's top-level view. It is never looked up by id; bind casts the view it was given and
   * stores it here.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnAddToMyWidget;

  @NonNull
  public final FrameLayout flBottomBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivWeatherIcon;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RecyclerView rvDailyForecast;

  @NonNull
  public final RecyclerView rvHourlyForecast;

  @NonNull
  public final TextView tvCityName;

  @NonNull
  public final TextView tvClothingVal;

  @NonNull
  public final TextView tvConditionAndRange;

  @NonNull
  public final TextView tvCurrentTemp;

  @NonNull
  public final TextView tvSportVal;

  @NonNull
  public final TextView tvSunVal;

  @NonNull
  public final TextView tvUvVal;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only after all fourteen
   * children were found.
   */
  private ActivityWeatherDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnAddToMyWidget, @NonNull FrameLayout flBottomBar, @NonNull ImageView ivBack,
      @NonNull ImageView ivWeatherIcon, @NonNull RelativeLayout rlHeader,
      @NonNull RecyclerView rvDailyForecast, @NonNull RecyclerView rvHourlyForecast,
      @NonNull TextView tvCityName, @NonNull TextView tvClothingVal,
      @NonNull TextView tvConditionAndRange, @NonNull TextView tvCurrentTemp,
      @NonNull TextView tvSportVal, @NonNull TextView tvSunVal, @NonNull TextView tvUvVal) {
    this.rootView = rootView;
    this.btnAddToMyWidget = btnAddToMyWidget;
    this.flBottomBar = flBottomBar;
    this.ivBack = ivBack;
    this.ivWeatherIcon = ivWeatherIcon;
    this.rlHeader = rlHeader;
    this.rvDailyForecast = rvDailyForecast;
    this.rvHourlyForecast = rvHourlyForecast;
    this.tvCityName = tvCityName;
    this.tvClothingVal = tvClothingVal;
    this.tvConditionAndRange = tvConditionAndRange;
    this.tvCurrentTemp = tvCurrentTemp;
    this.tvSportVal = tvSportVal;
    this.tvSunVal = tvSunVal;
    this.tvUvVal = tvUvVal;
  }

  /**
   * Gives callers the root typed as RelativeLayout, for example to pass to setContentView.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach; placing the returned root is left to the caller.
   */
  @NonNull
  public static ActivityWeatherDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWeatherDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for the root, while false keeps the
    // returned view as the layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_weather_detail, parent, false);
    // parent must be non-null when attachToParent is true, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves children in a fixed order and stops at the first one not found, so only that id is
   * reported even if others are also absent.
   */
  @NonNull
  public static ActivityWeatherDetailBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // Setting id before each lookup keeps the failing id available after the break.
      id = R.id.btn_add_to_my_widget;
      TextView btnAddToMyWidget = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToMyWidget == null) {
        break missingId;
      }

      id = R.id.fl_bottom_bar;
      FrameLayout flBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (flBottomBar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_weather_icon;
      ImageView ivWeatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWeatherIcon == null) {
        break missingId;
      }

      // This header is a child RelativeLayout distinct from the root.
      id = R.id.rl_header;
      RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.rv_daily_forecast;
      RecyclerView rvDailyForecast = ViewBindings.findChildViewById(rootView, id);
      if (rvDailyForecast == null) {
        break missingId;
      }

      id = R.id.rv_hourly_forecast;
      RecyclerView rvHourlyForecast = ViewBindings.findChildViewById(rootView, id);
      if (rvHourlyForecast == null) {
        break missingId;
      }

      id = R.id.tv_city_name;
      TextView tvCityName = ViewBindings.findChildViewById(rootView, id);
      if (tvCityName == null) {
        break missingId;
      }

      id = R.id.tv_clothing_val;
      TextView tvClothingVal = ViewBindings.findChildViewById(rootView, id);
      if (tvClothingVal == null) {
        break missingId;
      }

      id = R.id.tv_condition_and_range;
      TextView tvConditionAndRange = ViewBindings.findChildViewById(rootView, id);
      if (tvConditionAndRange == null) {
        break missingId;
      }

      id = R.id.tv_current_temp;
      TextView tvCurrentTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTemp == null) {
        break missingId;
      }

      id = R.id.tv_sport_val;
      TextView tvSportVal = ViewBindings.findChildViewById(rootView, id);
      if (tvSportVal == null) {
        break missingId;
      }

      id = R.id.tv_sun_val;
      TextView tvSunVal = ViewBindings.findChildViewById(rootView, id);
      if (tvSunVal == null) {
        break missingId;
      }

      id = R.id.tv_uv_val;
      TextView tvUvVal = ViewBindings.findChildViewById(rootView, id);
      if (tvUvVal == null) {
        break missingId;
      }

      // The cast runs only after all fourteen lookups succeed, so a root of another type fails
      // with ClassCastException rather than the missing-view exception.
      return new ActivityWeatherDetailBinding((RelativeLayout) rootView, btnAddToMyWidget,
          flBottomBar, ivBack, ivWeatherIcon, rlHeader, rvDailyForecast, rvHourlyForecast,
          tvCityName, tvClothingVal, tvConditionAndRange, tvCurrentTemp, tvSportVal, tvSunVal,
          tvUvVal);
    }
    // Only a break reaches this line; the resource name gives a readable id in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Every path that gets here throws, so no partly filled holder is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
