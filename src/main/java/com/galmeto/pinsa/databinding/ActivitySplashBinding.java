/*
 * Gives typed access to the views of the activity_splash layout: an image, two Lottie animation
 * views and a text view under a FrameLayout root. inflate builds the tree and passes its root to
 * bind, which finds the four children in order and creates the binding only when all are present.
 * The first child not found ends binding with a NullPointerException that names its resource.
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

import com.airbnb.lottie.LottieAnimationView;
import com.galmeto.pinsa.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final LottieAnimationView lottieGame;

  /**
   * Both animation fields share one type, so swapping their IDs in the layout would still bind
   * without error; only the IDs tell them apart.
   */
  @NonNull
  public final LottieAnimationView lottieSplash;

  @NonNull
  public final TextView textview;

  /**
   * Private; bind is the only caller and passes each view only after checking it for null.
   */
  private ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull ImageView img,
      @NonNull LottieAnimationView lottieGame, @NonNull LottieAnimationView lottieSplash,
      @NonNull TextView textview) {
    this.rootView = rootView;
    this.img = img;
    this.lottieGame = lottieGame;
    this.lottieSplash = lottieSplash;
    this.textview = textview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; the root joins it through addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // Each null lookup breaks out here with id holding the ID just tried; a missing textview
    // leaves id as R.id.textview.
    missingId: {
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.lottie_game;
      LottieAnimationView lottieGame = ViewBindings.findChildViewById(rootView, id);
      if (lottieGame == null) {
        break missingId;
      }

      id = R.id.lottie_splash;
      LottieAnimationView lottieSplash = ViewBindings.findChildViewById(rootView, id);
      if (lottieSplash == null) {
        break missingId;
      }

      id = R.id.textview;
      TextView textview = ViewBindings.findChildViewById(rootView, id);
      if (textview == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a root that is not a FrameLayout
      // throws ClassCastException rather than the missing-view error.
      return new ActivitySplashBinding((FrameLayout) rootView, img, lottieGame, lottieSplash,
          textview);
    }
    // Reached only through a break, so id is the first missing ID in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
