/*
 * Binds the widget_pet_2x2 layout to typed, non-null fields for its card, pet image, background,
 * header and two texts. Either inflate overload produces the tree and calls bind. bind looks up
 * seven child ids in sequence and then uses the root FrameLayout itself as widgetRoot. The first
 * id that cannot be found stops binding with a NullPointerException naming it.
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

public final class WidgetPet2x2Binding implements ViewBinding {
  /**
   * The view handed to bind and returned by getRoot. widgetRoot refers to this same object.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flCardContainer;

  @NonNull
  public final FrameLayout flPetContainer;

  @NonNull
  public final ImageView ivPetImage;

  @NonNull
  public final ImageView ivWidgetBg;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final TextView tvPetName;

  @NonNull
  public final TextView tvPetStatus;

  /**
   * Assigned from the root rather than found by id, so it is identical to rootView.
   */
  @NonNull
  public final FrameLayout widgetRoot;

  private WidgetPet2x2Binding(@NonNull FrameLayout rootView, @NonNull FrameLayout flCardContainer,
      @NonNull FrameLayout flPetContainer, @NonNull ImageView ivPetImage,
      @NonNull ImageView ivWidgetBg, @NonNull LinearLayout llHeader, @NonNull TextView tvPetName,
      @NonNull TextView tvPetStatus, @NonNull FrameLayout widgetRoot) {
    this.rootView = rootView;
    this.flCardContainer = flCardContainer;
    this.flPetContainer = flPetContainer;
    this.ivPetImage = ivPetImage;
    this.ivWidgetBg = ivWidgetBg;
    this.llHeader = llHeader;
    this.tvPetName = tvPetName;
    this.tvPetStatus = tvPetStatus;
    this.widgetRoot = widgetRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetPet2x2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so nothing is attached and the root's layout params are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetPet2x2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params but attach false, so it returns the layout
    // root; attaching happens below only if asked. A null parent with attachToParent true fails at
    // addView with NullPointerException.
    View root = inflater.inflate(R.layout.widget_pet_2x2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetPet2x2Binding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.fl_card_container;
      // findChildViewById returns null if the id is absent beneath rootView. A view of another
      // class under the id throws ClassCastException on this assignment.
      FrameLayout flCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (flCardContainer == null) {
        break missingId;
      }

      id = R.id.fl_pet_container;
      FrameLayout flPetContainer = ViewBindings.findChildViewById(rootView, id);
      if (flPetContainer == null) {
        break missingId;
      }

      id = R.id.iv_pet_image;
      ImageView ivPetImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPetImage == null) {
        break missingId;
      }

      id = R.id.iv_widget_bg;
      ImageView ivWidgetBg = ViewBindings.findChildViewById(rootView, id);
      if (ivWidgetBg == null) {
        break missingId;
      }

      id = R.id.ll_header;
      LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.tv_pet_name;
      TextView tvPetName = ViewBindings.findChildViewById(rootView, id);
      if (tvPetName == null) {
        break missingId;
      }

      id = R.id.tv_pet_status;
      TextView tvPetStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPetStatus == null) {
        break missingId;
      }

      // Cast after all lookups succeed, so a root that is not a FrameLayout raises
      // ClassCastException only once every child id has been found.
      FrameLayout widgetRoot = (FrameLayout) rootView;

      return new WidgetPet2x2Binding((FrameLayout) rootView, flCardContainer, flPetContainer,
          ivPetImage, ivWidgetBg, llHeader, tvPetName, tvPetStatus, widgetRoot);
    }
    // id is the last one tried. If tv_pet_status is missing, the message ends in a name like
    // ...:id/tv_pet_status; getResourceName throws Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
