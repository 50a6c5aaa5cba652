/*
 * Gives typed access to the views of the activity_mbti layout, so callers reach the back and skip
 * controls, the next button, the header icon and the RecyclerView without their own lookups.
 * Either inflate overload builds the view tree and hands its root to bind. bind finds every
 * required child and creates an instance only when all of them are present. If a child is absent
 * it throws a NullPointerException naming that resource, so a layout that lost one of these IDs
 * fails at bind time rather than on first use.
 */
package com.galmeto.pinsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;

/**
 * All views are held in final fields, so one instance stays tied to one inflated tree for its
 * whole life.
 */
public final class ActivityMbtiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final TextView btnSkip;

  @NonNull
  public final ImageView ivMbtiIcon;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final RelativeLayout rlTopBar;

  @NonNull
  public final RecyclerView rvMbti;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityMbtiBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull TextView btnNext, @NonNull TextView btnSkip, @NonNull ImageView ivMbtiIcon,
      @NonNull LinearLayout llHeader, @NonNull RelativeLayout rlRoot,
      @NonNull RelativeLayout rlTopBar, @NonNull RecyclerView rvMbti) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    this.btnSkip = btnSkip;
    this.ivMbtiIcon = ivMbtiIcon;
    this.llHeader = llHeader;
    this.rlRoot = rlRoot;
    this.rlTopBar = rlTopBar;
    this.rvMbti = rvMbti;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMbtiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMbtiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while passing false lets the inflater build layout params from parent without
    // attaching; attaching happens below only on request. With attachToParent true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_mbti, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMbtiBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still
    // holding the ID that was not found; if btnSkip is absent, id is R.id.btnSkip when the block
    // exits.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnNext;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnSkip;
      TextView btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.ivMbtiIcon;
      ImageView ivMbtiIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMbtiIcon == null) {
        break missingId;
      }

      id = R.id.llHeader;
      LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      // rlRoot is the root view itself, cast rather than searched for, so rlRoot and getRoot()
      // return the same object; a root that is not a RelativeLayout fails here with
      // ClassCastException.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.rlTopBar;
      RelativeLayout rlTopBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTopBar == null) {
        break missingId;
      }

      id = R.id.rvMbti;
      RecyclerView rvMbti = ViewBindings.findChildViewById(rootView, id);
      if (rvMbti == null) {
        break missingId;
      }

      return new ActivityMbtiBinding((RelativeLayout) rootView, btnBack, btnNext, btnSkip,
          ivMbtiIcon, llHeader, rlRoot, rlTopBar, rvMbti);
    }
    // Reached only through a break, so id is the first missing ID in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
