/*
 * Holds typed references to the tv_time text view and the wv_content WebView inside the
 * FrameLayout root of activity_splash_web_ad. Instances come only from bind, reached directly or
 * through inflate. They exist only when both views were found, so callers may use the fields
 * without null checks.
 */
package com.android.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.base.R;

public final class ActivitySplashWebAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final WebView wvContent;

  private ActivitySplashWebAdBinding(@NonNull FrameLayout rootView, @NonNull TextView tvTime, @NonNull WebView wvContent) {
    this.rootView = rootView;
    this.tvTime = tvTime;
    this.wvContent = wvContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashWebAdBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created detached and gets no parent-derived layout params; the
    // caller must add it to a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashWebAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash_web_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashWebAdBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.wv_content;
      // Reached only after tv_time was found. A missing wv_content leaves id set to
      // R.id.wv_content for the message below.
      WebView wvContent = ViewBindings.findChildViewById(rootView, id);
      if (wvContent == null) {
        break missingId;
      }

      return new ActivitySplashWebAdBinding((FrameLayout) rootView, tvTime, wvContent);
    }
    // The failure is thrown as NullPointerException, so code that catches binding failures must
    // catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
