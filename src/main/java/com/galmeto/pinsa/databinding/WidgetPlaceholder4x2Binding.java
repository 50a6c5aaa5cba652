/*
 * Wraps the inflated widget_placeholder_4x2 layout in an object holding typed references to its
 * icon image and its title and subtitle text views, so callers need no repeated id lookups. Either
 * inflate overload builds the view tree and hands it to bind, which finds each required child by
 * id and then calls the private constructor. bind can also be called directly on a tree inflated
 * elsewhere. The root RelativeLayout fills both rootView and widgetRoot.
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

public final class WidgetPlaceholder4x2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPlaceholderIcon;

  @NonNull
  public final TextView tvPlaceholderSubtitle;

  @NonNull
  public final TextView tvPlaceholderTitle;

  /**
   * Same object as rootView, because bind casts the root itself instead of searching for a child
   * with this id.
   */
  @NonNull
  public final RelativeLayout widgetRoot;

  private WidgetPlaceholder4x2Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivPlaceholderIcon, @NonNull TextView tvPlaceholderSubtitle,
      @NonNull TextView tvPlaceholderTitle, @NonNull RelativeLayout widgetRoot) {
    this.rootView = rootView;
    this.ivPlaceholderIcon = ivPlaceholderIcon;
    this.tvPlaceholderSubtitle = tvPlaceholderSubtitle;
    this.tvPlaceholderTitle = tvPlaceholderTitle;
    this.widgetRoot = widgetRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetPlaceholder4x2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetPlaceholder4x2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false lets a non-null parent supply layout parameters while still
    // returning the layout's own root; when attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.widget_placeholder_4x2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetPlaceholder4x2Binding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    // A break leaves id holding the lookup that failed, which the code after this block turns into
    // the error message.
    missingId: {
      id = R.id.iv_placeholder_icon;
      ImageView ivPlaceholderIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaceholderIcon == null) {
        break missingId;
      }

      id = R.id.tv_placeholder_subtitle;
      TextView tvPlaceholderSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceholderSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_placeholder_title;
      TextView tvPlaceholderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceholderTitle == null) {
        break missingId;
      }

      // The root is cast, not looked up, so bind throws ClassCastException when given a view that
      // is not a RelativeLayout.
      RelativeLayout widgetRoot = (RelativeLayout) rootView;

      return new WidgetPlaceholder4x2Binding((RelativeLayout) rootView, ivPlaceholderIcon,
          tvPlaceholderSubtitle, tvPlaceholderTitle, widgetRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
