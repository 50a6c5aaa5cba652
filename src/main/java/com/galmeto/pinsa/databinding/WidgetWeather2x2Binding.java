/*
 * Gives typed access to the widget_weather_2x2 layout: an outer FrameLayout wrapper, weather icon
 * and background images, a top LinearLayout, text views for city, condition, now, range and
 * temperature, and a nested RelativeLayout with id widget_root. The inflate overloads create the
 * view tree and pass it to bind. bind resolves ten ids below the root in a fixed order and calls
 * the private constructor only when all are present. The root is a FrameLayout while widgetRoot is
 * a separate RelativeLayout inside it, so the two fields hold different views of different types.
 */
package com.galmeto.pinsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;

public final class WidgetWeather2x2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flOuterWrapper;

  @NonNull
  public final ImageView ivWeatherIcon;

  @NonNull
  public final ImageView ivWidgetBg;

  @NonNull
  public final LinearLayout llTopInfo;

  @NonNull
  public final TextView tvWeatherCity;

  @NonNull
  public final TextView tvWeatherCondition;

  @NonNull
  public final TextView tvWeatherNow;

  @NonNull
  public final TextView tvWeatherRange;

  @NonNull
  public final TextView tvWeatherTemp;

  /**
   * A descendant RelativeLayout found by R.id.widget_root, unlike rootView, which is the outer
   * FrameLayout.
   */
  @NonNull
  public final RelativeLayout widgetRoot;

  private WidgetWeather2x2Binding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flOuterWrapper, @NonNull ImageView ivWeatherIcon,
      @NonNull ImageView ivWidgetBg, @NonNull LinearLayout llTopInfo,
      @NonNull TextView tvWeatherCity, @NonNull TextView tvWeatherCondition,
      @NonNull TextView tvWeatherNow, @NonNull TextView tvWeatherRange,
      @NonNull TextView tvWeatherTemp, @NonNull RelativeLayout widgetRoot) {
    this.rootView = rootView;
    this.flOuterWrapper = flOuterWrapper;
    this.ivWeatherIcon = ivWeatherIcon;
    this.ivWidgetBg = ivWidgetBg;
    this.llTopInfo = llTopInfo;
    this.tvWeatherCity = tvWeatherCity;
    this.tvWeatherCondition = tvWeatherCondition;
    this.tvWeatherNow = tvWeatherNow;
    this.tvWeatherRange = tvWeatherRange;
    this.tvWeatherTemp = tvWeatherTemp;
    this.widgetRoot = widgetRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetWeather2x2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetWeather2x2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root; if attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.widget_weather_2x2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetWeather2x2Binding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    // The first absent id ends the search: if tv_weather_now is missing, the six lookups before it
    // have succeeded, id holds R.id.tv_weather_now at the break, and the range, temp and
    // widget_root lookups never run.
    missingId: {
      id = R.id.fl_outer_wrapper;
      FrameLayout flOuterWrapper = ViewBindings.findChildViewById(rootView, id);
      if (flOuterWrapper == null) {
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

      id = R.id.ll_top_info;
      LinearLayout llTopInfo = ViewBindings.findChildViewById(rootView, id);
      if (llTopInfo == null) {
        break missingId;
      }

      id = R.id.tv_weather_city;
      TextView tvWeatherCity = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherCity == null) {
        break missingId;
      }

      id = R.id.tv_weather_condition;
      TextView tvWeatherCondition = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherCondition == null) {
        break missingId;
      }

      id = R.id.tv_weather_now;
      TextView tvWeatherNow = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherNow == null) {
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

      // The layout must put widget_root on a nested RelativeLayout; a view with this id but
      // another type throws ClassCastException at the assignment, since findChildViewById returns
      // whatever type the variable expects.
      id = R.id.widget_root;
      RelativeLayout widgetRoot = ViewBindings.findChildViewById(rootView, id);
      if (widgetRoot == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all ten lookups pass, so a root of another type
      // fails here.
      return new WidgetWeather2x2Binding((FrameLayout) rootView, flOuterWrapper, ivWeatherIcon,
          ivWidgetBg, llTopInfo, tvWeatherCity, tvWeatherCondition, tvWeatherNow, tvWeatherRange,
          tvWeatherTemp, widgetRoot);
    }
    // The failed id becomes its package:id/name resource name, so the message ends with, for
    // example, id/tv_weather_now.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
