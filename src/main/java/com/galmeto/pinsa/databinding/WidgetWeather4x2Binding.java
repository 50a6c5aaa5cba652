/*
 * Wraps an inflated weather widget layout, whose root is a FrameLayout, in an object whose public
 * final fields point straight at its nineteen required child views. Callers either use one of the
 * two inflate methods or pass an already inflated tree to bind, and both paths end in bind. bind
 * looks each child up by ID and calls the private constructor only when every lookup succeeds.
 * Otherwise it throws a NullPointerException naming the first missing ID, so a binding never
 * exists with a null field. After construction the instance holds only these references and does
 * no further work.
 */
package com.galmeto.pinsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;

/**
 * A view binding class for the layout resource {@code widget_weather_4x2.xml}.
 */
public final class WidgetWeather4x2Binding implements ViewBinding {
  /**
   * The layout's outermost view, returned by getRoot. bind casts the passed view to FrameLayout
   * only after all nineteen lookups pass, so a root of another type fails with ClassCastException
   * rather than the missing-view error.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flOuterWrapper;

  /**
   * The four numbered icon fields pair with tvForecastText1 to tvForecastText4, and each one has
   * its own numbered ID and lookup. Adding a fifth slot means a new field, constructor parameter,
   * lookup and argument, each in the matching position.
   */
  @NonNull
  public final ImageView ivForecastIcon1;

  @NonNull
  public final ImageView ivForecastIcon2;

  @NonNull
  public final ImageView ivForecastIcon3;

  @NonNull
  public final ImageView ivForecastIcon4;

  @NonNull
  public final ImageView ivWeatherIcon;

  @NonNull
  public final ImageView ivWidgetBg;

  @NonNull
  public final LinearLayout llForecastColumns;

  @NonNull
  public final LinearLayout llLeftNow;

  @NonNull
  public final LinearLayout llRightInfo;

  @NonNull
  public final TextView tvForecastText1;

  @NonNull
  public final TextView tvForecastText2;

  @NonNull
  public final TextView tvForecastText3;

  @NonNull
  public final TextView tvForecastText4;

  @NonNull
  public final TextView tvWeatherCity;

  @NonNull
  public final TextView tvWeatherRange;

  @NonNull
  public final TextView tvWeatherTemp;

  @NonNull
  public final TextView tvWeatherTimeStatus;

  /**
   * Unlike the RelativeLayout bindings, where the root itself is used, widgetRoot here is a
   * LinearLayout found by lookup beneath the FrameLayout root, so it is a different object from
   * getRoot().
   */
  @NonNull
  public final LinearLayout widgetRoot;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   * The parameter order must match the argument list in bind, because several parameters share a
   * type and a swap would still compile.
   */
  private WidgetWeather4x2Binding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flOuterWrapper, @NonNull ImageView ivForecastIcon1,
      @NonNull ImageView ivForecastIcon2, @NonNull ImageView ivForecastIcon3,
      @NonNull ImageView ivForecastIcon4, @NonNull ImageView ivWeatherIcon,
      @NonNull ImageView ivWidgetBg, @NonNull LinearLayout llForecastColumns,
      @NonNull LinearLayout llLeftNow, @NonNull LinearLayout llRightInfo,
      @NonNull TextView tvForecastText1, @NonNull TextView tvForecastText2,
      @NonNull TextView tvForecastText3, @NonNull TextView tvForecastText4,
      @NonNull TextView tvWeatherCity, @NonNull TextView tvWeatherRange,
      @NonNull TextView tvWeatherTemp, @NonNull TextView tvWeatherTimeStatus,
      @NonNull LinearLayout widgetRoot) {
    this.rootView = rootView;
    this.flOuterWrapper = flOuterWrapper;
    this.ivForecastIcon1 = ivForecastIcon1;
    this.ivForecastIcon2 = ivForecastIcon2;
    this.ivForecastIcon3 = ivForecastIcon3;
    this.ivForecastIcon4 = ivForecastIcon4;
    this.ivWeatherIcon = ivWeatherIcon;
    this.ivWidgetBg = ivWidgetBg;
    this.llForecastColumns = llForecastColumns;
    this.llLeftNow = llLeftNow;
    this.llRightInfo = llRightInfo;
    this.tvForecastText1 = tvForecastText1;
    this.tvForecastText2 = tvForecastText2;
    this.tvForecastText3 = tvForecastText3;
    this.tvForecastText4 = tvForecastText4;
    this.tvWeatherCity = tvWeatherCity;
    this.tvWeatherRange = tvWeatherRange;
    this.tvWeatherTemp = tvWeatherTemp;
    this.tvWeatherTimeStatus = tvWeatherTimeStatus;
    this.widgetRoot = widgetRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetWeather4x2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no layout params from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetWeather4x2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false because, with true, LayoutInflater returns the parent instead of
    // the layout's own root, and bind needs that root. Passing parent still lets the inflater
    // build layout params for the root.
    View root = inflater.inflate(R.layout.widget_weather_4x2, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since addView is called on it directly before
      // bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetWeather4x2Binding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to the error below.
    int id;
    missingId: {
      // The lookups run in the order below and stop at the first failure. For example, if
      // iv_forecast_icon_3 and tv_weather_city are both absent, only iv_forecast_icon_3 is
      // reported.
      id = R.id.fl_outer_wrapper;
      // The result takes the local variable's type. A view that has this ID but a different class
      // fails with ClassCastException at this assignment, not with the missing-view message.
      FrameLayout flOuterWrapper = ViewBindings.findChildViewById(rootView, id);
      if (flOuterWrapper == null) {
        break missingId;
      }

      id = R.id.iv_forecast_icon_1;
      ImageView ivForecastIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (ivForecastIcon1 == null) {
        break missingId;
      }

      id = R.id.iv_forecast_icon_2;
      ImageView ivForecastIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (ivForecastIcon2 == null) {
        break missingId;
      }

      id = R.id.iv_forecast_icon_3;
      ImageView ivForecastIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (ivForecastIcon3 == null) {
        break missingId;
      }

      id = R.id.iv_forecast_icon_4;
      ImageView ivForecastIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (ivForecastIcon4 == null) {
        break missingId;
      }

      id = R.id.iv_weather_icon;
      ImageView ivWeatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWeatherIcon == null) {
        break missingId;
      }

      id = R.id.iv_widget_bg;
      ImageView ivWidgetBg = ViewBindings.findChildViewById(rootView, id);
      if (ivWidgetBg == null) {
        break missingId;
      }

      id = R.id.ll_forecast_columns;
      LinearLayout llForecastColumns = ViewBindings.findChildViewById(rootView, id);
      if (llForecastColumns == null) {
        break missingId;
      }

      id = R.id.ll_left_now;
      LinearLayout llLeftNow = ViewBindings.findChildViewById(rootView, id);
      if (llLeftNow == null) {
        break missingId;
      }

      id = R.id.ll_right_info;
      LinearLayout llRightInfo = ViewBindings.findChildViewById(rootView, id);
      if (llRightInfo == null) {
        break missingId;
      }

      id = R.id.tv_forecast_text_1;
      TextView tvForecastText1 = ViewBindings.findChildViewById(rootView, id);
      if (tvForecastText1 == null) {
        break missingId;
      }

      id = R.id.tv_forecast_text_2;
      TextView tvForecastText2 = ViewBindings.findChildViewById(rootView, id);
      if (tvForecastText2 == null) {
        break missingId;
      }

      id = R.id.tv_forecast_text_3;
      TextView tvForecastText3 = ViewBindings.findChildViewById(rootView, id);
      if (tvForecastText3 == null) {
        break missingId;
      }

      id = R.id.tv_forecast_text_4;
      TextView tvForecastText4 = ViewBindings.findChildViewById(rootView, id);
      if (tvForecastText4 == null) {
        break missingId;
      }

      id = R.id.tv_weather_city;
      TextView tvWeatherCity = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherCity == null) {
        break missingId;
      }

      id = R.id.tv_weather_range;
      TextView tvWeatherRange = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherRange == null) {
        break missingId;
      }

      id = R.id.tv_weather_temp;
      TextView tvWeatherTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherTemp == null) {
        break missingId;
      }

      id = R.id.tv_weather_time_status;
      TextView tvWeatherTimeStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherTimeStatus == null) {
        break missingId;
      }

      // widget_root is searched for here instead of being taken from rootView, because in this
      // layout the root is the FrameLayout and widget_root is a LinearLayout found among its
      // children.
      id = R.id.widget_root;
      LinearLayout widgetRoot = ViewBindings.findChildViewById(rootView, id);
      if (widgetRoot == null) {
        break missingId;
      }

      // Reached only when all nineteen locals are non-null. The FrameLayout cast on rootView
      // happens here, after every lookup has passed.
      return new WidgetWeather4x2Binding((FrameLayout) rootView, flOuterWrapper, ivForecastIcon1,
          ivForecastIcon2, ivForecastIcon3, ivForecastIcon4, ivWeatherIcon, ivWidgetBg,
          llForecastColumns, llLeftNow, llRightInfo, tvForecastText1, tvForecastText2,
          tvForecastText3, tvForecastText4, tvWeatherCity, tvWeatherRange, tvWeatherTemp,
          tvWeatherTimeStatus, widgetRoot);
    }
    // getResourceName gives the full name in package:type/entry form, for example
    // com.galmeto.pinsa:id/tv_weather_temp.
    String missingId = rootView.getResources().getResourceName(id);
    // Every failed lookup ends at this one exception type, so callers can tell which view was
    // absent only from the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
