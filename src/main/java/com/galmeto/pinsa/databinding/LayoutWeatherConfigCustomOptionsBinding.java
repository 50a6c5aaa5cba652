/*
 * Binds the layout_weather_config_custom_options layout: a LinearLayout root holding two
 * ImageViews, two LinearLayout rows and one TextView. inflate builds the tree detached and
 * optionally adds it to a parent before handing it to bind. bind looks up the five ids in a fixed
 * order and returns a holder only when all resolve; otherwise it throws with the first missing
 * id's resource name.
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

public final class LayoutWeatherConfigCustomOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrowCity;

  @NonNull
  public final ImageView ivArrowDetail;

  @NonNull
  public final LinearLayout llRowWeatherCity;

  @NonNull
  public final LinearLayout llRowWeatherDetail;

  @NonNull
  public final TextView tvCurrentCityName;

  /**
   * Only bind calls this, with five non-null views already type-checked by their lookups.
   */
  private LayoutWeatherConfigCustomOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivArrowCity, @NonNull ImageView ivArrowDetail,
      @NonNull LinearLayout llRowWeatherCity, @NonNull LinearLayout llRowWeatherDetail,
      @NonNull TextView tvCurrentCityName) {
    this.rootView = rootView;
    this.ivArrowCity = ivArrowCity;
    this.ivArrowDetail = ivArrowDetail;
    this.llRowWeatherCity = llRowWeatherCity;
    this.llRowWeatherDetail = llRowWeatherDetail;
    this.tvCurrentCityName = tvCurrentCityName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWeatherConfigCustomOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWeatherConfigCustomOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as this layout's root so bind can cast it to
    // LinearLayout; at this point parent only supplies layout params.
    View root = inflater.inflate(R.layout.layout_weather_config_custom_options, parent, false);
    // A null parent combined with attachToParent true throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWeatherConfigCustomOptionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so a missing view can be named in the error below.
    int id;
    // Trace: with tv_current_city_name absent, the first four lookups succeed, id is set to that
    // view's value, the null check breaks out, and the message names tv_current_city_name.
    missingId: {
      id = R.id.iv_arrow_city;
      ImageView ivArrowCity = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowCity == null) {
        break missingId;
      }

      id = R.id.iv_arrow_detail;
      ImageView ivArrowDetail = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowDetail == null) {
        break missingId;
      }

      id = R.id.ll_row_weather_city;
      LinearLayout llRowWeatherCity = ViewBindings.findChildViewById(rootView, id);
      if (llRowWeatherCity == null) {
        break missingId;
      }

      id = R.id.ll_row_weather_detail;
      LinearLayout llRowWeatherDetail = ViewBindings.findChildViewById(rootView, id);
      if (llRowWeatherDetail == null) {
        break missingId;
      }

      id = R.id.tv_current_city_name;
      TextView tvCurrentCityName = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentCityName == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast, but only after all five lookups have
      // succeeded.
      return new LayoutWeatherConfigCustomOptionsBinding((LinearLayout) rootView, ivArrowCity,
          ivArrowDetail, llRowWeatherCity, llRowWeatherDetail, tvCurrentCityName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
