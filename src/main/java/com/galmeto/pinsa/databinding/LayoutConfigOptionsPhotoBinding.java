/*
 * Binds the layout_config_options_photo view tree and exposes ten child views: an add button with
 * its icon, an interval row with its title, value and arrow, a photo count, a section title, and
 * two LinearLayout containers. Both inflate overloads route through bind, which resolves each id
 * in a fixed order and passes them all to the private constructor. A failed lookup stops bind at
 * once and throws with the resource name of that id, so no partly filled binding is ever returned.
 * Fields are fixed when bind runs and are not updated later.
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

/** Layout for photo configuration options */
public final class LayoutConfigOptionsPhotoBinding implements ViewBinding {
  /**
   * Stored as LinearLayout because bind casts the root; any other root type makes bind throw a
   * ClassCastException.
   */
  @NonNull private final LinearLayout rootView;

  @NonNull public final FrameLayout btnAddPhoto;

  @NonNull public final ImageView ivAddIcon;

  @NonNull public final ImageView ivIntervalArrow;

  /**
   * The interval row container is bound together with its title, value and arrow children, so
   * references overlap within one subtree.
   */
  @NonNull public final LinearLayout llIntervalSection;

  /**
   * Only the two containers are bound; views added to them at runtime are not tracked by any field
   * of this binding.
   */
  @NonNull public final LinearLayout llPhotoListContainer;

  @NonNull public final LinearLayout llSelectedPhotos;

  @NonNull public final TextView tvIntervalTitle;

  @NonNull public final TextView tvIntervalValue;

  @NonNull public final TextView tvPhotoCount;

  @NonNull public final TextView tvPhotoSectionTitle;

  private LayoutConfigOptionsPhotoBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout btnAddPhoto, @NonNull ImageView ivAddIcon,
      @NonNull ImageView ivIntervalArrow, @NonNull LinearLayout llIntervalSection,
      @NonNull LinearLayout llPhotoListContainer, @NonNull LinearLayout llSelectedPhotos,
      @NonNull TextView tvIntervalTitle, @NonNull TextView tvIntervalValue,
      @NonNull TextView tvPhotoCount, @NonNull TextView tvPhotoSectionTitle) {
    this.rootView = rootView;
    this.btnAddPhoto = btnAddPhoto;
    this.ivAddIcon = ivAddIcon;
    this.ivIntervalArrow = ivIntervalArrow;
    this.llIntervalSection = llIntervalSection;
    this.llPhotoListContainer = llPhotoListContainer;
    this.llSelectedPhotos = llSelectedPhotos;
    this.tvIntervalTitle = tvIntervalTitle;
    this.tvIntervalValue = tvIntervalValue;
    this.tvPhotoCount = tvPhotoCount;
    this.tvPhotoSectionTitle = tvPhotoSectionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrows the ViewBinding root type so callers can use LinearLayout methods without a cast.
    return rootView;
  }

  @NonNull
  public static LayoutConfigOptionsPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no parent-built layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConfigOptionsPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so addView below is the only attach step; addView needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_config_options_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConfigOptionsPhotoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss. Example: if tv_photo_count is
      // absent, eight lookups succeed, the ninth breaks out with id equal to R.id.tv_photo_count,
      // and tv_photo_section_title is never checked.
      id = R.id.btn_add_photo;
      FrameLayout btnAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnAddPhoto == null) {
        break missingId;
      }

      id = R.id.iv_add_icon;
      ImageView ivAddIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAddIcon == null) {
        break missingId;
      }

      id = R.id.iv_interval_arrow;
      ImageView ivIntervalArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivIntervalArrow == null) {
        break missingId;
      }

      id = R.id.ll_interval_section;
      LinearLayout llIntervalSection = ViewBindings.findChildViewById(rootView, id);
      if (llIntervalSection == null) {
        break missingId;
      }

      id = R.id.ll_photo_list_container;
      LinearLayout llPhotoListContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPhotoListContainer == null) {
        break missingId;
      }

      id = R.id.ll_selected_photos;
      LinearLayout llSelectedPhotos = ViewBindings.findChildViewById(rootView, id);
      if (llSelectedPhotos == null) {
        break missingId;
      }

      id = R.id.tv_interval_title;
      TextView tvIntervalTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIntervalTitle == null) {
        break missingId;
      }

      id = R.id.tv_interval_value;
      TextView tvIntervalValue = ViewBindings.findChildViewById(rootView, id);
      if (tvIntervalValue == null) {
        break missingId;
      }

      id = R.id.tv_photo_count;
      TextView tvPhotoCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoCount == null) {
        break missingId;
      }

      id = R.id.tv_photo_section_title;
      TextView tvPhotoSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoSectionTitle == null) {
        break missingId;
      }

      return new LayoutConfigOptionsPhotoBinding((LinearLayout) rootView, btnAddPhoto, ivAddIcon,
          ivIntervalArrow, llIntervalSection, llPhotoListContainer, llSelectedPhotos,
          tvIntervalTitle, tvIntervalValue, tvPhotoCount, tvPhotoSectionTitle);
    }
    // id holds the first failing id; getResourceName turns it into a package:id/name string for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
