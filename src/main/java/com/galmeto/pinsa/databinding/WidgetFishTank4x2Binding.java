/*
 * Binds an inflated widget_fish_tank_4x2 tree to typed fields: a FrameLayout container, five
 * animal image views, a composite image and a background image. The inflate overloads create the
 * tree and pass it to bind. bind searches the root's children for the eight ids in a fixed order.
 * It then casts the root to RelativeLayout, which serves as both rootView and widgetRoot. The
 * first id that is not found stops the search and is named in a NullPointerException, so no
 * binding is ever returned with a missing view.
 */
package com.galmeto.pinsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;

public final class WidgetFishTank4x2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the FrameLayout found under fl_animals_container. bind finds it by searching the root's
   * children, like each of the image views below.
   */
  @NonNull
  public final FrameLayout flAnimalsContainer;

  @NonNull
  public final ImageView ivAnimalFlounder;

  @NonNull
  public final ImageView ivAnimalGoldfish;

  @NonNull
  public final ImageView ivAnimalJellyfish;

  @NonNull
  public final ImageView ivAnimalOctopus;

  @NonNull
  public final ImageView ivAnimalSeahorse;

  /**
   * Holds the image view found under iv_composite_tank, a separate view from the five animal
   * images and from ivFishTankBg.
   */
  @NonNull
  public final ImageView ivCompositeTank;

  @NonNull
  public final ImageView ivFishTankBg;

  /**
   * Refers to the same object as rootView; bind casts the root for it rather than searching the
   * children.
   */
  @NonNull
  public final RelativeLayout widgetRoot;

  private WidgetFishTank4x2Binding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flAnimalsContainer, @NonNull ImageView ivAnimalFlounder,
      @NonNull ImageView ivAnimalGoldfish, @NonNull ImageView ivAnimalJellyfish,
      @NonNull ImageView ivAnimalOctopus, @NonNull ImageView ivAnimalSeahorse,
      @NonNull ImageView ivCompositeTank, @NonNull ImageView ivFishTankBg,
      @NonNull RelativeLayout widgetRoot) {
    this.rootView = rootView;
    this.flAnimalsContainer = flAnimalsContainer;
    this.ivAnimalFlounder = ivAnimalFlounder;
    this.ivAnimalGoldfish = ivAnimalGoldfish;
    this.ivAnimalJellyfish = ivAnimalJellyfish;
    this.ivAnimalOctopus = ivAnimalOctopus;
    this.ivAnimalSeahorse = ivAnimalSeahorse;
    this.ivCompositeTank = ivCompositeTank;
    this.ivFishTankBg = ivFishTankBg;
    this.widgetRoot = widgetRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetFishTank4x2Binding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree with no parent layout params, which the caller must add to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetFishTank4x2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent supply layout params; attaching, if
    // requested, happens by hand below.
    View root = inflater.inflate(R.layout.widget_fish_tank_4x2, parent, false);
    // A true flag requires a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetFishTank4x2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each of the eight lookups, so a break leaves it on the view that was
    // not found. For example, if the container, flounder and goldfish are found but
    // iv_animal_jellyfish is not, the octopus, seahorse, composite and bg lookups never run and
    // the message names iv_animal_jellyfish.
    missingId: {
      id = R.id.fl_animals_container;
      FrameLayout flAnimalsContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAnimalsContainer == null) {
        break missingId;
      }

      id = R.id.iv_animal_flounder;
      ImageView ivAnimalFlounder = ViewBindings.findChildViewById(rootView, id);
      if (ivAnimalFlounder == null) {
        break missingId;
      }

      id = R.id.iv_animal_goldfish;
      ImageView ivAnimalGoldfish = ViewBindings.findChildViewById(rootView, id);
      if (ivAnimalGoldfish == null) {
        break missingId;
      }

      id = R.id.iv_animal_jellyfish;
      ImageView ivAnimalJellyfish = ViewBindings.findChildViewById(rootView, id);
      if (ivAnimalJellyfish == null) {
        break missingId;
      }

      id = R.id.iv_animal_octopus;
      ImageView ivAnimalOctopus = ViewBindings.findChildViewById(rootView, id);
      if (ivAnimalOctopus == null) {
        break missingId;
      }

      id = R.id.iv_animal_seahorse;
      ImageView ivAnimalSeahorse = ViewBindings.findChildViewById(rootView, id);
      if (ivAnimalSeahorse == null) {
        break missingId;
      }

      id = R.id.iv_composite_tank;
      ImageView ivCompositeTank = ViewBindings.findChildViewById(rootView, id);
      if (ivCompositeTank == null) {
        break missingId;
      }

      id = R.id.iv_fish_tank_bg;
      ImageView ivFishTankBg = ViewBindings.findChildViewById(rootView, id);
      if (ivFishTankBg == null) {
        break missingId;
      }

      // The root is cast only after every child lookup succeeds, so a missing child is reported
      // before a root of another type would raise ClassCastException.
      RelativeLayout widgetRoot = (RelativeLayout) rootView;

      return new WidgetFishTank4x2Binding((RelativeLayout) rootView, flAnimalsContainer,
          ivAnimalFlounder, ivAnimalGoldfish, ivAnimalJellyfish, ivAnimalOctopus, ivAnimalSeahorse,
          ivCompositeTank, ivFishTankBg, widgetRoot);
    }
    // getResourceName turns the failing int id back into its full resource name so the exception
    // says which of the eight views is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
