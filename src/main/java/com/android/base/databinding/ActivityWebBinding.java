/*
 * Exposes the views of activity_web: a TitleBar, progressBar1, the view_bg view and a
 * ScrollWebView, all under a LinearLayout root. inflate builds the view tree detached, optionally
 * adds it to a parent, and always finishes in bind. bind finds the four children by id in
 * declaration order and throws if any is absent, so a built instance never holds a null field.
 */
package com.android.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.base.R;
import com.talrator.common.widget.ScrollWebView;
import com.talrator.common.widget.TitleBar;

public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar layoutTitle;

  @NonNull
  public final ProgressBar progressBar1;

  /**
   * Typed as plain View, so the layout may use any view class for view_bg without breaking its
   * lookup.
   */
  @NonNull
  public final View viewBg;

  @NonNull
  public final ScrollWebView webview1;

  private ActivityWebBinding(@NonNull LinearLayout rootView, @NonNull TitleBar layoutTitle, @NonNull ProgressBar progressBar1, @NonNull View viewBg, @NonNull ScrollWebView webview1) {
    this.rootView = rootView;
    this.layoutTitle = layoutTitle;
    this.progressBar1 = progressBar1;
    this.viewBg = viewBg;
    this.webview1 = webview1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The false flag keeps the root detached, so bind
    // receives the root rather than parent.
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.layout_title;
      TitleBar layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.progressBar1;
      ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.view_bg;
      // The generic lookup casts to the variable's type at this assignment. Declaring View accepts
      // any class in the layout, whereas webview1 below must really be a ScrollWebView or a
      // ClassCastException is thrown.
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.webview1;
      ScrollWebView webview1 = ViewBindings.findChildViewById(rootView, id);
      if (webview1 == null) {
        break missingId;
      }

      return new ActivityWebBinding((LinearLayout) rootView, layoutTitle, progressBar1, viewBg, webview1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
