/*
 * Binds the widget_answer_book_2x2 layout, exposing its root FrameLayout plus five looked-up
 * children as typed fields. inflate builds the hierarchy and hands it to bind. bind resolves each
 * id in a fixed order and either constructs the binding or throws, naming the first missing id.
 * The root is stored twice, as rootView and as flOuterWrapper.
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

public final class WidgetAnswerBook2x2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flAnswerContainer;

  /**
   * 最外层容器（即根布局）。
   */
  @NonNull
  public final FrameLayout flOuterWrapper;

  @NonNull
  public final ImageView ivBookFrame;

  @NonNull
  public final ImageView ivWidgetBg;

  @NonNull
  public final TextView tvAnswerBookTitle;

  /**
   * A child found by id, separate from the root that getRoot and flOuterWrapper return.
   */
  @NonNull
  public final FrameLayout widgetRoot;

  private WidgetAnswerBook2x2Binding(@NonNull FrameLayout rootView,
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
  public static WidgetAnswerBook2x2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetAnswerBook2x2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so the inflater never attaches. A null parent with
    // attachToParent true makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.widget_answer_book_2x2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetAnswerBook2x2Binding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id for the error message.
    int id;
    // Order decides the report: with iv_book_frame and widget_root both absent, the exception
    // names iv_book_frame only.
    missingId: {
      id = R.id.fl_answer_container;
      FrameLayout flAnswerContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAnswerContainer == null) {
        break missingId;
      }

      // No lookup is needed for the wrapper because it is the root, cast here. A root that is not
      // a FrameLayout therefore throws ClassCastException once fl_answer_container is found,
      // before the remaining ids are checked.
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

      return new WidgetAnswerBook2x2Binding((FrameLayout) rootView, flAnswerContainer,
          flOuterWrapper, ivBookFrame, ivWidgetBg, tvAnswerBookTitle, widgetRoot);
    }
    // getResourceName turns the int id back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
