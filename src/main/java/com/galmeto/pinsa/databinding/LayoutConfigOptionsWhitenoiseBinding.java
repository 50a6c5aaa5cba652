/*
 * Holds direct references to the views of the layout_config_options_whitenoise layout so callers
 * reach them without repeated lookups. Both inflate overloads inflate that layout detached, add it
 * to a parent only when asked, and hand the root to bind. bind looks up all seventeen child views
 * by id in a fixed order and constructs the holder only when every one is found; otherwise it
 * throws, naming the first missing id. The private constructor is reached only from bind, so every
 * public field is non-null once an instance exists, and getRoot returns the same LinearLayout that
 * was bound.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;

/**
 * Every field is final and assigned once in the constructor, and instances carry no other state.
 */
public final class LayoutConfigOptionsWhitenoiseBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The public view fields are references to live views found under rootView by bind, so changes
   * made through them show in the displayed layout.
   */
  @NonNull
  public final LinearLayout btnSound1;

  @NonNull
  public final LinearLayout btnSound2;

  @NonNull
  public final LinearLayout btnSound3;

  @NonNull
  public final LinearLayout btnSound4;

  @NonNull
  public final LinearLayout btnSound5;

  /**
   * The two style fields are FrameLayouts, unlike the LinearLayout sound fields; if the layout
   * gives either id another view type, the lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout btnStyle1;

  @NonNull
  public final FrameLayout btnStyle2;

  @NonNull
  public final ImageView ivSoundPlay1;

  @NonNull
  public final ImageView ivSoundPlay2;

  @NonNull
  public final ImageView ivSoundPlay3;

  @NonNull
  public final ImageView ivSoundPlay4;

  @NonNull
  public final ImageView ivSoundPlay5;

  @NonNull
  public final TextView tvSoundName1;

  @NonNull
  public final TextView tvSoundName2;

  @NonNull
  public final TextView tvSoundName3;

  @NonNull
  public final TextView tvSoundName4;

  @NonNull
  public final TextView tvSoundName5;

  /**
   * Stores the resolved views without checking them; bind is the only caller and passes only
   * non-null values.
   */
  private LayoutConfigOptionsWhitenoiseBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnSound1, @NonNull LinearLayout btnSound2,
      @NonNull LinearLayout btnSound3, @NonNull LinearLayout btnSound4,
      @NonNull LinearLayout btnSound5, @NonNull FrameLayout btnStyle1,
      @NonNull FrameLayout btnStyle2, @NonNull ImageView ivSoundPlay1,
      @NonNull ImageView ivSoundPlay2, @NonNull ImageView ivSoundPlay3,
      @NonNull ImageView ivSoundPlay4, @NonNull ImageView ivSoundPlay5,
      @NonNull TextView tvSoundName1, @NonNull TextView tvSoundName2,
      @NonNull TextView tvSoundName3, @NonNull TextView tvSoundName4,
      @NonNull TextView tvSoundName5) {
    this.rootView = rootView;
    this.btnSound1 = btnSound1;
    this.btnSound2 = btnSound2;
    this.btnSound3 = btnSound3;
    this.btnSound4 = btnSound4;
    this.btnSound5 = btnSound5;
    this.btnStyle1 = btnStyle1;
    this.btnStyle2 = btnStyle2;
    this.ivSoundPlay1 = ivSoundPlay1;
    this.ivSoundPlay2 = ivSoundPlay2;
    this.ivSoundPlay3 = ivSoundPlay3;
    this.ivSoundPlay4 = ivSoundPlay4;
    this.ivSoundPlay5 = ivSoundPlay5;
    this.tvSoundName1 = tvSoundName1;
    this.tvSoundName2 = tvSoundName2;
    this.tvSoundName3 = tvSoundName3;
    this.tvSoundName4 = tvSoundName4;
    this.tvSoundName5 = tvSoundName5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout_ attributes are not resolved against one and the view
   * stays unattached until the caller adds getRoot() somewhere.
   */
  @NonNull
  public static LayoutConfigOptionsWhitenoiseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConfigOptionsWhitenoiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's own root rather than parent; a given
    // parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.layout_config_options_whitenoise, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can bind a tree inflated elsewhere; rootView must be a LinearLayout and must contain all
   * seventeen ids below it.
   */
  @NonNull
  public static LayoutConfigOptionsWhitenoiseBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so a missing view can be named in the error below.
    int id;
    // Any null lookup breaks out of this block to the error lines, so reaching the return means
    // all seventeen views were found.
    missingId: {
      id = R.id.btn_sound_1;
      // findChildViewById searches rootView's children and their descendants, so an id carried
      // only by the root itself is not found.
      LinearLayout btnSound1 = ViewBindings.findChildViewById(rootView, id);
      if (btnSound1 == null) {
        break missingId;
      }

      id = R.id.btn_sound_2;
      LinearLayout btnSound2 = ViewBindings.findChildViewById(rootView, id);
      if (btnSound2 == null) {
        break missingId;
      }

      id = R.id.btn_sound_3;
      LinearLayout btnSound3 = ViewBindings.findChildViewById(rootView, id);
      if (btnSound3 == null) {
        break missingId;
      }

      id = R.id.btn_sound_4;
      LinearLayout btnSound4 = ViewBindings.findChildViewById(rootView, id);
      if (btnSound4 == null) {
        break missingId;
      }

      id = R.id.btn_sound_5;
      LinearLayout btnSound5 = ViewBindings.findChildViewById(rootView, id);
      if (btnSound5 == null) {
        break missingId;
      }

      id = R.id.btn_style_1;
      FrameLayout btnStyle1 = ViewBindings.findChildViewById(rootView, id);
      if (btnStyle1 == null) {
        break missingId;
      }

      id = R.id.btn_style_2;
      FrameLayout btnStyle2 = ViewBindings.findChildViewById(rootView, id);
      if (btnStyle2 == null) {
        break missingId;
      }

      id = R.id.iv_sound_play_1;
      ImageView ivSoundPlay1 = ViewBindings.findChildViewById(rootView, id);
      if (ivSoundPlay1 == null) {
        break missingId;
      }

      id = R.id.iv_sound_play_2;
      ImageView ivSoundPlay2 = ViewBindings.findChildViewById(rootView, id);
      if (ivSoundPlay2 == null) {
        break missingId;
      }

      id = R.id.iv_sound_play_3;
      ImageView ivSoundPlay3 = ViewBindings.findChildViewById(rootView, id);
      if (ivSoundPlay3 == null) {
        break missingId;
      }

      id = R.id.iv_sound_play_4;
      ImageView ivSoundPlay4 = ViewBindings.findChildViewById(rootView, id);
      if (ivSoundPlay4 == null) {
        break missingId;
      }

      id = R.id.iv_sound_play_5;
      ImageView ivSoundPlay5 = ViewBindings.findChildViewById(rootView, id);
      if (ivSoundPlay5 == null) {
        break missingId;
      }

      id = R.id.tv_sound_name_1;
      TextView tvSoundName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSoundName1 == null) {
        break missingId;
      }

      id = R.id.tv_sound_name_2;
      TextView tvSoundName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSoundName2 == null) {
        break missingId;
      }

      id = R.id.tv_sound_name_3;
      TextView tvSoundName3 = ViewBindings.findChildViewById(rootView, id);
      if (tvSoundName3 == null) {
        break missingId;
      }

      id = R.id.tv_sound_name_4;
      TextView tvSoundName4 = ViewBindings.findChildViewById(rootView, id);
      if (tvSoundName4 == null) {
        break missingId;
      }

      id = R.id.tv_sound_name_5;
      TextView tvSoundName5 = ViewBindings.findChildViewById(rootView, id);
      if (tvSoundName5 == null) {
        break missingId;
      }

      // The cast narrows the root for getRoot; a root of another type fails here with
      // ClassCastException, after all lookups succeeded.
      return new LayoutConfigOptionsWhitenoiseBinding((LinearLayout) rootView, btnSound1, btnSound2,
          btnSound3, btnSound4, btnSound5, btnStyle1, btnStyle2, ivSoundPlay1, ivSoundPlay2,
          ivSoundPlay3, ivSoundPlay4, ivSoundPlay5, tvSoundName1, tvSoundName2, tvSoundName3,
          tvSoundName4, tvSoundName5);
    }
    // id still holds the value of the failing lookup: with btn_sound_2 and tv_sound_name_4 both
    // absent, the block is left at btn_sound_2, so only that id is turned into its
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as an unchecked NullPointerException rather than a null result, so bind
    // never returns a partly filled holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
