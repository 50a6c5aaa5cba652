/*
 * Binds one row of the activity_vip_pricelist_item layout: a LinearLayoutCompat root holding three
 * AppCompatTextViews and a plain View. Inflate creates the row and hands it to bind. Bind finds
 * the four children by id and builds the binding only if none is missing; otherwise it throws a
 * NullPointerException naming the missing id.
 */
package com.galmeto.pinsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;

public final class ActivityVipPricelistItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvPrice;

  @NonNull
  public final AppCompatTextView tvPriceType;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View vBot;

  private ActivityVipPricelistItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvPrice,
      @NonNull AppCompatTextView tvPriceType, @NonNull View vBot) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvPriceType = tvPriceType;
    this.vBot = vBot;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipPricelistItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipPricelistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the row, and false keeps the returned view the row
    // itself, which is what bind must receive.
    View root = inflater.inflate(R.layout.activity_vip_pricelist_item, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipPricelistItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when a required child view is missing.
    int id;
    missingId: {
      id = R.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      AppCompatTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvPriceType;
      AppCompatTextView tvPriceType = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceType == null) {
        break missingId;
      }

      id = R.id.v_bot;
      // Any view type satisfies this lookup, since the result is assigned to View.
      View vBot = ViewBindings.findChildViewById(rootView, id);
      if (vBot == null) {
        break missingId;
      }

      // The cast to LinearLayoutCompat throws ClassCastException if the row root has another type.
      return new ActivityVipPricelistItemBinding((LinearLayoutCompat) rootView, tvName, tvPrice,
          tvPriceType, vBot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
