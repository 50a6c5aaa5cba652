/*
 * Binds the activity_splash_ad_show layout, whose FrameLayout root holds the fl_content frame and
 * the img_splash_load image. inflate creates the views and hands the root to bind. bind must find
 * both children before it builds the holder; otherwise it throws, naming the first missing id.
 */
package com.android.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.base.R;

public final class ActivitySplashAdShowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView imgSplashLoad;

  private ActivitySplashAdShowBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flContent, @NonNull ImageView imgSplashLoad) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.imgSplashLoad = imgSplashLoad;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashAdShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashAdShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand afterwards, so the returned root is always the layout's own
    // FrameLayout and never the parent.
    View root = inflater.inflate(R.layout.activity_splash_ad_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashAdShowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order fl_content, then img_splash_load. If both are missing, the
    // exception names fl_content, because the first null exits the block.
    missingId: {
      id = R.id.fl_content;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.img_splash_load;
      ImageView imgSplashLoad = ViewBindings.findChildViewById(rootView, id);
      if (imgSplashLoad == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout, or it throws ClassCastException.
      return new ActivitySplashAdShowBinding((FrameLayout) rootView, flContent, imgSplashLoad);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
