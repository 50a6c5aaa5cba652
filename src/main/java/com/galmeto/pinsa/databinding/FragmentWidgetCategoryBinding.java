/*
 * Gives typed access to the fragment_widget_category layout, whose FrameLayout root holds one
 * RecyclerView. inflate builds the tree and passes its root to bind. bind finds rv_widgets,
 * throwing with that id's resource name if it is absent, and the private constructor stores the
 * root and the list in final fields.
 */
package com.galmeto.pinsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;

public final class FragmentWidgetCategoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvWidgets;

  private FragmentWidgetCategoryBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvWidgets) {
    this.rootView = rootView;
    this.rvWidgets = rvWidgets;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWidgetCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWidgetCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the FrameLayout root itself, and the addView below
    // does any attaching. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_widget_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWidgetCategoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // This is the only required id, so every missing-view failure from this bind reports
      // rv_widgets.
      id = R.id.rv_widgets;
      RecyclerView rvWidgets = ViewBindings.findChildViewById(rootView, id);
      if (rvWidgets == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the root is not a FrameLayout, even though
      // rv_widgets was found.
      return new FragmentWidgetCategoryBinding((FrameLayout) rootView, rvWidgets);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
