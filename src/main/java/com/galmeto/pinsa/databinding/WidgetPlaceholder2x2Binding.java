/*
 * Binds the widget_placeholder_2x2 layout, whose root is a RelativeLayout, to typed fields for an
 * icon and a title and subtitle text. inflate builds the tree and passes its root to bind. bind
 * resolves the three child ids in order, then uses the root itself as widgetRoot. A missing id
 * stops binding with a NullPointerException naming it.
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

public final class WidgetPlaceholder2x2Binding implements ViewBinding {
  /**
   * The bound root returned by getRoot; widgetRoot is the same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPlaceholderIcon;

  @NonNull
  public final TextView tvPlaceholderSubtitle;

  @NonNull
  public final TextView tvPlaceholderTitle;

  /**
   * Taken from the root rather than looked up by id, so it always equals rootView.
   */
  @NonNull
  public final RelativeLayout widgetRoot;

  private WidgetPlaceholder2x2Binding(@NonNull RelativeLayout rootView,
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
  public static WidgetPlaceholder2x2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and attaches nothing; the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetPlaceholder2x2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false makes the inflater return the layout root, not the parent, while still using
    // parent for layout params. attachToParent true with a null parent fails at addView with
    // NullPointerException.
    View root = inflater.inflate(R.layout.widget_placeholder_2x2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetPlaceholder2x2Binding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.iv_placeholder_icon;
      // findChildViewById gives null when no view under rootView has this id. A view of another
      // class under it throws ClassCastException.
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

      // Cast only after all three lookups succeed, so missing children are reported before a root
      // of the wrong class would raise ClassCastException.
      RelativeLayout widgetRoot = (RelativeLayout) rootView;

      return new WidgetPlaceholder2x2Binding((RelativeLayout) rootView, ivPlaceholderIcon,
          tvPlaceholderSubtitle, tvPlaceholderTitle, widgetRoot);
    }
    // id is the lookup that broke out. For example, a missing tv_placeholder_title gives a message
    // ending in :id/tv_placeholder_title; an id unknown to the resources makes getResourceName
    // throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
