/*
 * Turns the activity_about layout into an object holding typed references to its ConstraintLayout
 * root and seven required child views. Either inflate overload creates the view tree and passes it
 * to bind. bind looks up each child and builds the instance, so it is the single place where a
 * binding is constructed and where a layout lacking a required ID fails.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;
import com.talrator.common.widget.TitleBar;

/**
 * Instances come only from bind, so every public field refers to a view already found in the tree
 * and is never null.
 */
public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final FrameLayout layoutAtAd;

  @NonNull
  public final TitleBar layoutTitle;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvAppVersionName;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvEmail;

  private ActivityAboutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgLogo,
      @NonNull FrameLayout layoutAtAd, @NonNull TitleBar layoutTitle, @NonNull TextView tvAppName,
      @NonNull TextView tvAppVersionName, @NonNull TextView tvCompanyName,
      @NonNull TextView tvEmail) {
    this.rootView = rootView;
    this.imgLogo = imgLogo;
    this.layoutAtAd = layoutAtAd;
    this.layoutTitle = layoutTitle;
    this.tvAppName = tvAppName;
    this.tvAppVersionName = tvAppVersionName;
    this.tvCompanyName = tvCompanyName;
    this.tvEmail = tvEmail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can still build layout
    // parameters suited to the parent without adding the view to it. Adding is done explicitly
    // below, and a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Any break jumps past the return to the code after this block, with id still holding the ID
    // that was just looked up and not found.
    missingId: {
      id = R.id.img_logo;
      // The found view is assigned to the declared type without a prior check, so a view of
      // another class under this ID throws a ClassCastException here instead of being reported as
      // missing.
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.layout_at_ad;
      FrameLayout layoutAtAd = ViewBindings.findChildViewById(rootView, id);
      if (layoutAtAd == null) {
        break missingId;
      }

      id = R.id.layout_title;
      TitleBar layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_app_version_name;
      TextView tvAppVersionName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersionName == null) {
        break missingId;
      }

      id = R.id.tv_company_name;
      TextView tvCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyName == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      // The root itself is not looked up; it must be a ConstraintLayout or this cast throws.
      return new ActivityAboutBinding((ConstraintLayout) rootView, imgLogo, layoutAtAd, layoutTitle,
          tvAppName, tvAppVersionName, tvCompanyName, tvEmail);
    }
    // getResourceName gives the full package:type/entry name of the ID, so the message names the
    // view rather than showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
