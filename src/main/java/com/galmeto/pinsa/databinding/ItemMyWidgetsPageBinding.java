/*
 * Gives typed access to the item_my_widgets_page layout: a FrameLayout root holding a RecyclerView
 * plus an empty-state LinearLayout with its own icon, hint and create-button views. The inflate
 * overloads build the layout and pass its root to bind. bind looks up the five children by
 * resource ID, in field order. It returns a holder of final references, or throws naming the first
 * ID it could not find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;

public final class ItemMyWidgetsPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnEmptyCreate;

  @NonNull
  public final ImageView ivEmptyIcon;

  @NonNull
  public final LinearLayout llEmptyState;

  @NonNull
  public final RecyclerView rvPageWidgets;

  @NonNull
  public final TextView tvEmptyHint;

  private ItemMyWidgetsPageBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnEmptyCreate, @NonNull ImageView ivEmptyIcon,
      @NonNull LinearLayout llEmptyState, @NonNull RecyclerView rvPageWidgets,
      @NonNull TextView tvEmptyHint) {
    this.rootView = rootView;
    this.btnEmptyCreate = btnEmptyCreate;
    this.ivEmptyIcon = ivEmptyIcon;
    this.llEmptyState = llEmptyState;
    this.rvPageWidgets = rvPageWidgets;
    this.tvEmptyHint = tvEmptyHint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyWidgetsPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyWidgetsPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root rather than parent, which still supplies
    // layout params. The manual addView means attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_my_widgets_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyWidgetsPageBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource ID for the error message.
    int id;
    // Lookup order is btn_empty_create, iv_empty_icon, ll_empty_state, rv_page_widgets,
    // tv_empty_hint. With several absent, the message names the earliest in that list.
    missingId: {
      id = R.id.btn_empty_create;
      TextView btnEmptyCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnEmptyCreate == null) {
        break missingId;
      }

      id = R.id.iv_empty_icon;
      ImageView ivEmptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyIcon == null) {
        break missingId;
      }

      id = R.id.ll_empty_state;
      LinearLayout llEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyState == null) {
        break missingId;
      }

      id = R.id.rv_page_widgets;
      // The lookup is generic: a view with this ID that is not a RecyclerView fails with
      // ClassCastException here, not with the missing-view error.
      RecyclerView rvPageWidgets = ViewBindings.findChildViewById(rootView, id);
      if (rvPageWidgets == null) {
        break missingId;
      }

      id = R.id.tv_empty_hint;
      TextView tvEmptyHint = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyHint == null) {
        break missingId;
      }

      // The root must be a FrameLayout, and this cast is checked only after every child was found.
      return new ItemMyWidgetsPageBinding((FrameLayout) rootView, btnEmptyCreate, ivEmptyIcon,
          llEmptyState, rvPageWidgets, tvEmptyHint);
    }
    // Only reachable by break, so id is always one of the five IDs above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
