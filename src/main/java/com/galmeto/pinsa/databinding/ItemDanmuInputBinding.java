/*
 * Gives typed access to the item_danmu_input layout: a FrameLayout root holding a delete ImageView
 * and an EditText. Both inflate overloads build the layout and pass its root to bind. bind looks
 * up each child by resource ID and stops at the first one it cannot find, throwing an error that
 * names that ID. Otherwise it returns a holder whose final fields point at the found views.
 */
package com.galmeto.pinsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;

public final class ItemDanmuInputBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnDanmuDelete;

  @NonNull
  public final EditText etDanmuItem;

  @NonNull
  public final FrameLayout flDanmuItemRoot;

  private ItemDanmuInputBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnDanmuDelete, @NonNull EditText etDanmuItem,
      @NonNull FrameLayout flDanmuItemRoot) {
    this.rootView = rootView;
    this.btnDanmuDelete = btnDanmuDelete;
    this.etDanmuItem = etDanmuItem;
    this.flDanmuItemRoot = flDanmuItemRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDanmuInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDanmuInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than parent, which bind
    // needs; parent still supplies layout params. Attaching is done by hand below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_danmu_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDanmuInputBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource ID for the error message.
    int id;
    // Lookups run in field order, and the block is left at the first null. If both children are
    // absent, the message names btn_danmu_delete.
    missingId: {
      id = R.id.btn_danmu_delete;
      ImageView btnDanmuDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDanmuDelete == null) {
        break missingId;
      }

      id = R.id.et_danmu_item;
      EditText etDanmuItem = ViewBindings.findChildViewById(rootView, id);
      if (etDanmuItem == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root is exposed under this name by
      // casting rather than by lookup.
      FrameLayout flDanmuItemRoot = (FrameLayout) rootView;

      return new ItemDanmuInputBinding((FrameLayout) rootView, btnDanmuDelete, etDanmuItem,
          flDanmuItemRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
