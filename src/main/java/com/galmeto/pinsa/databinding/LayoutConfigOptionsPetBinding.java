/*
 * Binds the layout_config_options_pet view tree and keeps references to two tappable containers,
 * each paired with an image and a label. Both inflate overloads end in bind, which looks up the
 * six required ids in a fixed order and calls the private constructor only once all six are found.
 * If any is missing, bind throws a NullPointerException naming the first absent id, so a returned
 * binding never holds a null field.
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

/** Layout for selecting pet types (Cat/Dog) */
public final class LayoutConfigOptionsPetBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout's root element must be a LinearLayout or
   * binding fails with a ClassCastException.
   */
  @NonNull private final LinearLayout rootView;

  /**
   * The two pet buttons are FrameLayouts; the image and label fields below are bound separately,
   * so callers can change them without walking the button's children.
   */
  @NonNull public final FrameLayout btnPetCat;

  @NonNull public final FrameLayout btnPetDog;

  @NonNull public final ImageView ivOptionCat;

  @NonNull public final ImageView ivOptionDog;

  @NonNull public final TextView tvLabelCat;

  @NonNull public final TextView tvLabelDog;

  private LayoutConfigOptionsPetBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout btnPetCat, @NonNull FrameLayout btnPetDog,
      @NonNull ImageView ivOptionCat, @NonNull ImageView ivOptionDog,
      @NonNull TextView tvLabelCat, @NonNull TextView tvLabelDog) {
    this.rootView = rootView;
    this.btnPetCat = btnPetCat;
    this.btnPetDog = btnPetDog;
    this.ivOptionCat = ivOptionCat;
    this.ivOptionDog = ivOptionDog;
    this.tvLabelCat = tvLabelCat;
    this.tvLabelDog = tvLabelDog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root bind received, narrowed from View to LinearLayout.
    return rootView;
  }

  @NonNull
  public static LayoutConfigOptionsPetBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller owns placing the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConfigOptionsPetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attach is always false; the addView
    // below attaches instead and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_config_options_pet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConfigOptionsPetBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Example: if btn_pet_cat and btn_pet_dog are found but iv_option_cat is not, the third
      // lookup breaks out with id equal to R.id.iv_option_cat, and that resource name ends the
      // exception message.
      id = R.id.btn_pet_cat;
      FrameLayout btnPetCat = ViewBindings.findChildViewById(rootView, id);
      if (btnPetCat == null) {
        break missingId;
      }

      id = R.id.btn_pet_dog;
      FrameLayout btnPetDog = ViewBindings.findChildViewById(rootView, id);
      if (btnPetDog == null) {
        break missingId;
      }

      id = R.id.iv_option_cat;
      ImageView ivOptionCat = ViewBindings.findChildViewById(rootView, id);
      if (ivOptionCat == null) {
        break missingId;
      }

      id = R.id.iv_option_dog;
      ImageView ivOptionDog = ViewBindings.findChildViewById(rootView, id);
      if (ivOptionDog == null) {
        break missingId;
      }

      id = R.id.tv_label_cat;
      TextView tvLabelCat = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelCat == null) {
        break missingId;
      }

      id = R.id.tv_label_dog;
      TextView tvLabelDog = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelDog == null) {
        break missingId;
      }

      return new LayoutConfigOptionsPetBinding((LinearLayout) rootView, btnPetCat, btnPetDog,
          ivOptionCat, ivOptionDog, tvLabelCat, tvLabelDog);
    }
    // Reached only after a break, so id names exactly one missing view, the first in check order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
