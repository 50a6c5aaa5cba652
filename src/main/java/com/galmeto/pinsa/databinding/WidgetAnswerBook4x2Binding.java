/*
 * Same shape as the 2x2 answer-book binding, but over the widget_answer_book_4x2 layout: a root
 * FrameLayout, also exposed as flOuterWrapper, and five required children located by id. Callers
 * either inflate a fresh hierarchy or call bind on an existing view. Both paths reach the private
 * constructor only after every lookup succeeds.
 */
package com.galmeto.pinsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;

public final class WidgetAnswerBook4x2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flAnswerContainer;

  /**
   * Same object as rootView, so getRoot and this field are interchangeable.
   */
  @NonNull
  public final FrameLayout flOuterWrapper;

  @NonNull
  public final ImageView ivBookFrame;

  @NonNull
  public final ImageView ivWidgetBg;

  @NonNull
  public final TextView tvAnswerBookTitle;

  @NonNull
  public final FrameLayout widgetRoot;

  private WidgetAnswerBook4x2Binding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flAnswerContainer, @NonNull FrameLayout flOuterWrapper,
      @NonNull ImageView ivBookFrame, @NonNull ImageView ivWidgetBg,
      @NonNull TextView tvAnswerBookTitle, @NonNull FrameLayout widgetRoot) {
    this.rootView = rootView;
    this.flAnswerContainer = flAnswerContainer;
    this.flOuterWrapper = flOuterWrapper;
    this.ivBookFrame = ivBookFrame;
    this.ivWidgetBg = ivWidgetBg;
    this.tvAnswerBookTitle = tvAnswerBookTitle;
    this.widgetRoot = widgetRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetAnswerBook4x2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetAnswerBook4x2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params of the parent's type without
    // attaching. The addView below attaches when asked, and throws NullPointerException if parent
    // is null.
    View root = inflater.inflate(R.layout.widget_answer_book_4x2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetAnswerBook4x2Binding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id for the error message.
    int id;
    // Lookups stop at the first null, so the reported id depends on this order. A layout lacking
    // fl_answer_container reports that id even if others are missing too.
    missingId: {
      id = R.id.fl_answer_container;
      FrameLayout flAnswerContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAnswerContainer == null) {
        break missingId;
      }

      // Taken by cast rather than lookup. A root that is not a FrameLayout fails here with
      // ClassCastException, after fl_answer_container has been found.
      FrameLayout flOuterWrapper = (FrameLayout) rootView;

      id = R.id.iv_book_frame;
      ImageView ivBookFrame = ViewBindings.findChildViewById(rootView, id);
      if (ivBookFrame == null) {
        break missingId;
      }

      id = R.id.iv_widget_bg;
      ImageView ivWidgetBg = ViewBindings.findChildViewById(rootView, id);
      if (ivWidgetBg == null) {
        break missingId;
      }

      id = R.id.tv_answer_book_title;
      TextView tvAnswerBookTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswerBookTitle == null) {
        break missingId;
      }

      id = R.id.widget_root;
      FrameLayout widgetRoot = ViewBindings.findChildViewById(rootView, id);
      if (widgetRoot == null) {
        break missingId;
      }

      return new WidgetAnswerBook4x2Binding((FrameLayout) rootView, flAnswerContainer,
          flOuterWrapper, ivBookFrame, ivWidgetBg, tvAnswerBookTitle, widgetRoot);
    }
    // Only reached via break, when id holds the first missing view; the NullPointerException
    // carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
