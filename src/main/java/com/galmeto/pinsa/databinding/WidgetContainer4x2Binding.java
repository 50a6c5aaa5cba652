/*
 * Wraps an inflated widget_container_4x2 view tree, giving typed access to its center icon, title
 * and subtitle views. The inflate overloads create the tree and delegate to bind. bind looks up
 * each required child by id in a fixed order and builds the binding only if all are present.
 * Otherwise it throws a NullPointerException naming the first one it could not find.
 */
package com.galmeto.pinsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;

public final class WidgetContainer4x2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivWidgetCenterIcon;

  @NonNull
  public final TextView tvWidgetSubtitle;

  @NonNull
  public final TextView tvWidgetTitle;

  /**
   * Refers to the same object as rootView, because bind casts the root instead of looking it up.
   */
  @NonNull
  public final RelativeLayout widgetRoot;

  private WidgetContainer4x2Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivWidgetCenterIcon, @NonNull TextView tvWidgetSubtitle,
      @NonNull TextView tvWidgetTitle, @NonNull RelativeLayout widgetRoot) {
    this.rootView = rootView;
    this.ivWidgetCenterIcon = ivWidgetCenterIcon;
    this.tvWidgetSubtitle = tvWidgetSubtitle;
    this.tvWidgetTitle = tvWidgetTitle;
    this.widgetRoot = widgetRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetContainer4x2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must add getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetContainer4x2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred so the parent only supplies layout params here, and addView below does
    // the attaching.
    View root = inflater.inflate(R.layout.widget_container_4x2, parent, false);
    if (attachToParent) {
      // This throws when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetContainer4x2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and stop at the first miss. For example, with no
    // iv_widget_center_icon, id keeps that value, and neither text view is searched.
    missingId: {
      id = R.id.iv_widget_center_icon;
      ImageView ivWidgetCenterIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWidgetCenterIcon == null) {
        break missingId;
      }

      id = R.id.tv_widget_subtitle;
      TextView tvWidgetSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_widget_title;
      TextView tvWidgetTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetTitle == null) {
        break missingId;
      }

      RelativeLayout widgetRoot = (RelativeLayout) rootView;

      return new WidgetContainer4x2Binding((RelativeLayout) rootView, ivWidgetCenterIcon,
          tvWidgetSubtitle, tvWidgetTitle, widgetRoot);
    }
    // The int id is turned back into its resource name so the exception message says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
