/*
 * Holds typed references into the item_widget_showcase layout, whose root must be a LinearLayout.
 * inflate creates the tree and hands the root to bind, which resolves four required descendants by
 * id or throws naming the first one missing. bind assigns the final fields once, through the
 * private constructor.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;

public final class ItemWidgetShowcaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardItemPreview;

  @NonNull
  public final FrameLayout flItemPreviewContent;

  @NonNull
  public final ImageView ivWidgetCover;

  @NonNull
  public final TextView tvWidgetTitle;

  private ItemWidgetShowcaseBinding(@NonNull LinearLayout rootView, @NonNull CardView cardItemPreview,
      @NonNull FrameLayout flItemPreviewContent, @NonNull ImageView ivWidgetCover,
      @NonNull TextView tvWidgetTitle) {
    this.rootView = rootView;
    this.cardItemPreview = cardItemPreview;
    this.flItemPreviewContent = flItemPreviewContent;
    this.ivWidgetCover = ivWidgetCover;
    this.tvWidgetTitle = tvWidgetTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWidgetShowcaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWidgetShowcaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false makes the inflater build LayoutParams for
    // the root without attaching it. The explicit addView below does the attaching, and it throws
    // if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.item_widget_showcase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWidgetShowcaseBinding bind(@NonNull View rootView) {
    int id;
    // Every step writes id first, so a break carries the failing id out of the labeled block to
    // the error path.
    missingId: {
      id = R.id.card_item_preview;
      CardView cardItemPreview = ViewBindings.findChildViewById(rootView, id);
      if (cardItemPreview == null) {
        break missingId;
      }

      id = R.id.fl_item_preview_content;
      FrameLayout flItemPreviewContent = ViewBindings.findChildViewById(rootView, id);
      if (flItemPreviewContent == null) {
        break missingId;
      }

      id = R.id.iv_widget_cover;
      ImageView ivWidgetCover = ViewBindings.findChildViewById(rootView, id);
      if (ivWidgetCover == null) {
        break missingId;
      }

      id = R.id.tv_widget_title;
      TextView tvWidgetTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetTitle == null) {
        break missingId;
      }

      // The root cast comes only after all lookups succeed, so a root that is not a LinearLayout
      // fails with ClassCastException rather than the missing-view error.
      return new ItemWidgetShowcaseBinding((LinearLayout) rootView, cardItemPreview,
          flItemPreviewContent, ivWidgetCover, tvWidgetTitle);
    }
    // For example, if iv_widget_cover is absent, id still holds R.id.iv_widget_cover and the
    // message ends with its resource name in package:id/iv_widget_cover form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
