/*
 * Binds the views of the dialog_city_select layout, whose root is a LinearLayout, to typed fields.
 * The inflate overloads inflate the layout and hand its root to bind. bind finds each of the five
 * children by id and builds the holder, or throws naming the first id that is missing. Once built,
 * an instance's fields do not change.
 */
package com.galmeto.pinsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;

public final class DialogCitySelectBinding implements ViewBinding {
  /**
   * The layout's top-level view, stored from the view that bind was given and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etCitySearch;

  @NonNull
  public final LinearLayout llHotCities;

  @NonNull
  public final RecyclerView rvHotCities;

  @NonNull
  public final RecyclerView rvSearchResults;

  @NonNull
  public final TextView tvCancel;

  /**
   * Reached only from bind, once all five children have been found.
   */
  private DialogCitySelectBinding(@NonNull LinearLayout rootView, @NonNull EditText etCitySearch,
      @NonNull LinearLayout llHotCities, @NonNull RecyclerView rvHotCities,
      @NonNull RecyclerView rvSearchResults, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.etCitySearch = etCitySearch;
    this.llHotCities = llHotCities;
    this.rvHotCities = rvHotCities;
    this.rvSearchResults = rvSearchResults;
    this.tvCancel = tvCancel;
  }

  /**
   * Typed as LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent or attaching; the caller decides where the root goes.
   */
  @NonNull
  public static DialogCitySelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCitySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params; attaching happens below, so bind always
    // gets the layout root.
    View root = inflater.inflate(R.layout.dialog_city_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches in a fixed order and stops at the first child not found, so one failed call reports a
   * single id.
   */
  @NonNull
  public static DialogCitySelectBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // id is set before each lookup so that it names the failed view after a break.
      id = R.id.et_city_search;
      EditText etCitySearch = ViewBindings.findChildViewById(rootView, id);
      if (etCitySearch == null) {
        break missingId;
      }

      id = R.id.ll_hot_cities;
      LinearLayout llHotCities = ViewBindings.findChildViewById(rootView, id);
      if (llHotCities == null) {
        break missingId;
      }

      id = R.id.rv_hot_cities;
      RecyclerView rvHotCities = ViewBindings.findChildViewById(rootView, id);
      if (rvHotCities == null) {
        break missingId;
      }

      id = R.id.rv_search_results;
      RecyclerView rvSearchResults = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchResults == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, after all lookups
      // have succeeded.
      return new DialogCitySelectBinding((LinearLayout) rootView, etCitySearch, llHotCities,
          rvHotCities, rvSearchResults, tvCancel);
    }
    // Reached only by a break; the resource name makes the failing id readable in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
