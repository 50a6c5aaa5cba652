/*
 * Gives typed access to the item_my_widget_card layout: a CardView root holding a nested CardView,
 * two ImageViews, a LinearLayout and two TextViews. The inflate overloads build the layout and
 * pass its root to bind. bind looks up all six children by resource ID, in field order, before
 * building the holder. The first child it cannot find stops binding with an error that names that
 * ID.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;

public final class ItemMyWidgetCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView btnInstall;

  @NonNull
  public final CardView cardPreviewContainer;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivWidgetPreview;

  @NonNull
  public final LinearLayout llInfoArea;

  @NonNull
  public final TextView tvWidgetTitle;

  private ItemMyWidgetCardBinding(@NonNull CardView rootView, @NonNull TextView btnInstall,
      @NonNull CardView cardPreviewContainer, @NonNull ImageView ivDelete,
      @NonNull ImageView ivWidgetPreview, @NonNull LinearLayout llInfoArea,
      @NonNull TextView tvWidgetTitle) {
    this.rootView = rootView;
    this.btnInstall = btnInstall;
    this.cardPreviewContainer = cardPreviewContainer;
    this.ivDelete = ivDelete;
    this.ivWidgetPreview = ivWidgetPreview;
    this.llInfoArea = llInfoArea;
    this.tvWidgetTitle = tvWidgetTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyWidgetCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyWidgetCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value the layout root rather than parent, with
    // parent used only for layout params. Attaching follows by hand, so attachToParent true needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.item_my_widget_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyWidgetCardBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource ID for the error message.
    int id;
    // Each step stores the ID before looking it up, so the error after the block names the lookup
    // that broke out. If iv_delete and tv_widget_title are both missing, only iv_delete is
    // reported.
    missingId: {
      id = R.id.btn_install;
      TextView btnInstall = ViewBindings.findChildViewById(rootView, id);
      if (btnInstall == null) {
        break missingId;
      }

      id = R.id.card_preview_container;
      // Found among the root's descendants, so this is a CardView nested inside the root CardView,
      // never the root itself.
      CardView cardPreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardPreviewContainer == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_widget_preview;
      ImageView ivWidgetPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivWidgetPreview == null) {
        break missingId;
      }

      id = R.id.ll_info_area;
      LinearLayout llInfoArea = ViewBindings.findChildViewById(rootView, id);
      if (llInfoArea == null) {
        break missingId;
      }

      id = R.id.tv_widget_title;
      TextView tvWidgetTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetTitle == null) {
        break missingId;
      }

      // The root must be a CardView for this cast; any other type gives ClassCastException, and
      // only after all six lookups succeeded.
      return new ItemMyWidgetCardBinding((CardView) rootView, btnInstall, cardPreviewContainer,
          ivDelete, ivWidgetPreview, llInfoArea, tvWidgetTitle);
    }
    // getResourceName yields package:type/entry text, for example ending in id/btn_install when
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
