/*
 * Binds the activity_vip_pricelist layout, exposing its TitleBar, RecyclerView and TextView as
 * final fields above a ConstraintLayout root. Inflate builds the tree and delegates to bind. Bind
 * looks up the three children in order and throws a NullPointerException naming the first id it
 * cannot find.
 */
package com.galmeto.pinsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;
import com.talrator.common.widget.TitleBar;

public final class ActivityVipPricelistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TitleBar layoutTitle;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TextView tvTitle;

  private ActivityVipPricelistBinding(@NonNull ConstraintLayout rootView,
      @NonNull TitleBar layoutTitle, @NonNull RecyclerView recycleView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.layoutTitle = layoutTitle;
    this.recycleView = recycleView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipPricelistBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipPricelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent only for layout params; attaching happens below, and only
    // then does parent need to be non-null.
    View root = inflater.inflate(R.layout.activity_vip_pricelist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipPricelistBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when a required child view is missing.
    int id;
    missingId: {
      // Lookup order matters only for the error: if both layout_title and tvTitle are missing,
      // only layout_title is reported.
      id = R.id.layout_title;
      TitleBar layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.recycleView;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all three lookups return views; the root must be a ConstraintLayout or
      // the cast fails.
      return new ActivityVipPricelistBinding((ConstraintLayout) rootView, layoutTitle, recycleView,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
