/*
 * Binds the layout_config_options_fish_tank layout, whose root must be a LinearLayout, to sixteen
 * final fields: eight FrameLayouts and eight TextViews. inflate builds the view tree and hands its
 * root to bind. bind resolves each id in a fixed order and throws a NullPointerException naming
 * the first missing one. Only when all sixteen resolve does the private constructor store them.
 * The class keeps no other state, and getRoot returns the root passed to bind.
 */
package com.galmeto.pinsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;

public final class LayoutConfigOptionsFishTankBinding implements ViewBinding {
  /**
   * The same object that inflate produced or the caller passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The eight FrameLayout fields and eight TextView fields that follow are each non-null once
   * construction succeeds, since bind throws before constructing if any is missing.
   */
  @NonNull
  public final FrameLayout btnAnimalFlounder;

  @NonNull
  public final FrameLayout btnAnimalGoldfish;

  @NonNull
  public final FrameLayout btnAnimalJellyfish;

  @NonNull
  public final FrameLayout btnAnimalOctopus;

  @NonNull
  public final FrameLayout btnAnimalSeahorse;

  @NonNull
  public final FrameLayout btnBg1;

  @NonNull
  public final FrameLayout btnBg2;

  @NonNull
  public final FrameLayout btnBg3;

  @NonNull
  public final TextView tvLabelBg1;

  @NonNull
  public final TextView tvLabelBg2;

  @NonNull
  public final TextView tvLabelBg3;

  @NonNull
  public final TextView tvLabelFlounder;

  @NonNull
  public final TextView tvLabelGoldfish;

  @NonNull
  public final TextView tvLabelJellyfish;

  @NonNull
  public final TextView tvLabelOctopus;

  @NonNull
  public final TextView tvLabelSeahorse;

  /**
   * Private, so instances come only from bind, which ensures every argument is a non-null view
   * found under rootView.
   */
  private LayoutConfigOptionsFishTankBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout btnAnimalFlounder, @NonNull FrameLayout btnAnimalGoldfish,
      @NonNull FrameLayout btnAnimalJellyfish, @NonNull FrameLayout btnAnimalOctopus,
      @NonNull FrameLayout btnAnimalSeahorse, @NonNull FrameLayout btnBg1,
      @NonNull FrameLayout btnBg2, @NonNull FrameLayout btnBg3, @NonNull TextView tvLabelBg1,
      @NonNull TextView tvLabelBg2, @NonNull TextView tvLabelBg3, @NonNull TextView tvLabelFlounder,
      @NonNull TextView tvLabelGoldfish, @NonNull TextView tvLabelJellyfish,
      @NonNull TextView tvLabelOctopus, @NonNull TextView tvLabelSeahorse) {
    this.rootView = rootView;
    this.btnAnimalFlounder = btnAnimalFlounder;
    this.btnAnimalGoldfish = btnAnimalGoldfish;
    this.btnAnimalJellyfish = btnAnimalJellyfish;
    this.btnAnimalOctopus = btnAnimalOctopus;
    this.btnAnimalSeahorse = btnAnimalSeahorse;
    this.btnBg1 = btnBg1;
    this.btnBg2 = btnBg2;
    this.btnBg3 = btnBg3;
    this.tvLabelBg1 = tvLabelBg1;
    this.tvLabelBg2 = tvLabelBg2;
    this.tvLabelBg3 = tvLabelBg3;
    this.tvLabelFlounder = tvLabelFlounder;
    this.tvLabelGoldfish = tvLabelGoldfish;
    this.tvLabelJellyfish = tvLabelJellyfish;
    this.tvLabelOctopus = tvLabelOctopus;
    this.tvLabelSeahorse = tvLabelSeahorse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConfigOptionsFishTankBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: null parent and no attach, so the root's layout_ attributes are not
    // turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConfigOptionsFishTankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Given a parent, the inflater generates LayoutParams from it but, with attachToRoot false,
    // returns the layout root instead of parent. Attaching is deferred to addView, which fails
    // with NullPointerException if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.layout_config_options_fish_tank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing, the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static LayoutConfigOptionsFishTankBinding bind(@NonNull View rootView) {
    // Tracks the id under test; the labeled block below exits with it pointing at the failing
    // view.
    int id;
    missingId: {
      id = R.id.btn_animal_flounder;
      // findChildViewById returns null both when no descendant has the id and when rootView is not
      // a ViewGroup. Its generic result throws ClassCastException if the found view is not a
      // FrameLayout.
      FrameLayout btnAnimalFlounder = ViewBindings.findChildViewById(rootView, id);
      if (btnAnimalFlounder == null) {
        break missingId;
      }

      id = R.id.btn_animal_goldfish;
      FrameLayout btnAnimalGoldfish = ViewBindings.findChildViewById(rootView, id);
      if (btnAnimalGoldfish == null) {
        break missingId;
      }

      id = R.id.btn_animal_jellyfish;
      FrameLayout btnAnimalJellyfish = ViewBindings.findChildViewById(rootView, id);
      if (btnAnimalJellyfish == null) {
        break missingId;
      }

      id = R.id.btn_animal_octopus;
      FrameLayout btnAnimalOctopus = ViewBindings.findChildViewById(rootView, id);
      if (btnAnimalOctopus == null) {
        break missingId;
      }

      id = R.id.btn_animal_seahorse;
      FrameLayout btnAnimalSeahorse = ViewBindings.findChildViewById(rootView, id);
      if (btnAnimalSeahorse == null) {
        break missingId;
      }

      id = R.id.btn_bg_1;
      FrameLayout btnBg1 = ViewBindings.findChildViewById(rootView, id);
      if (btnBg1 == null) {
        break missingId;
      }

      id = R.id.btn_bg_2;
      FrameLayout btnBg2 = ViewBindings.findChildViewById(rootView, id);
      if (btnBg2 == null) {
        break missingId;
      }

      id = R.id.btn_bg_3;
      FrameLayout btnBg3 = ViewBindings.findChildViewById(rootView, id);
      if (btnBg3 == null) {
        break missingId;
      }

      id = R.id.tv_label_bg_1;
      TextView tvLabelBg1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelBg1 == null) {
        break missingId;
      }

      id = R.id.tv_label_bg_2;
      TextView tvLabelBg2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelBg2 == null) {
        break missingId;
      }

      id = R.id.tv_label_bg_3;
      TextView tvLabelBg3 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelBg3 == null) {
        break missingId;
      }

      id = R.id.tv_label_flounder;
      TextView tvLabelFlounder = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelFlounder == null) {
        break missingId;
      }

      id = R.id.tv_label_goldfish;
      TextView tvLabelGoldfish = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelGoldfish == null) {
        break missingId;
      }

      id = R.id.tv_label_jellyfish;
      TextView tvLabelJellyfish = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelJellyfish == null) {
        break missingId;
      }

      id = R.id.tv_label_octopus;
      TextView tvLabelOctopus = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelOctopus == null) {
        break missingId;
      }

      id = R.id.tv_label_seahorse;
      TextView tvLabelSeahorse = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelSeahorse == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. Several arguments share a
      // type, so a swap would compile but bind the wrong view.
      return new LayoutConfigOptionsFishTankBinding((LinearLayout) rootView, btnAnimalFlounder,
          btnAnimalGoldfish, btnAnimalJellyfish, btnAnimalOctopus, btnAnimalSeahorse, btnBg1,
          btnBg2, btnBg3, tvLabelBg1, tvLabelBg2, tvLabelBg3, tvLabelFlounder, tvLabelGoldfish,
          tvLabelJellyfish, tvLabelOctopus, tvLabelSeahorse);
    }
    // For example, if tv_label_octopus is absent, the fifteenth lookup breaks out with id equal to
    // R.id.tv_label_octopus. The message then ends with its package:id/tv_label_octopus name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
