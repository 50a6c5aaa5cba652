/*
 * Holds references to the 22 views of the layout_header_desktop_page1 layout beneath its
 * FrameLayout root: eight ImageViews, eight LinearLayouts, three SwitchCompat toggles and three
 * TextViews. inflate produces the view tree detached and optionally attaches it. bind then
 * resolves the ids in declaration order (images, layouts, switches, texts) and constructs the
 * holder only after every lookup succeeds; otherwise it throws with the first absent id. Since the
 * constructor is private and only bind calls it, each field is non-null for the life of an
 * instance.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;

/**
 * An instance keeps nothing beyond the view references captured at bind time, so it reflects the
 * live views and stores none of their contents.
 */
public final class LayoutHeaderDesktopPage1Binding implements ViewBinding {
  /**
   * Private and returned by getRoot typed as FrameLayout; the cast in bind is what guarantees that
   * type.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The image fields point at views found under rootView; reading or changing them acts on the
   * displayed widgets directly.
   */
  @NonNull
  public final ImageView ivBgIcon;

  @NonNull
  public final ImageView ivDefaultIcon;

  @NonNull
  public final ImageView ivEditIcon;

  @NonNull
  public final ImageView ivHeaderArrow;

  @NonNull
  public final ImageView ivHeaderIcon;

  @NonNull
  public final ImageView ivLockIcon;

  @NonNull
  public final ImageView ivPermissionIcon;

  @NonNull
  public final ImageView ivRestoreIcon;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final LinearLayout llDefaultDesktop;

  @NonNull
  public final LinearLayout llDesktopBg;

  @NonNull
  public final LinearLayout llEditDesktop;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final LinearLayout llPermission;

  @NonNull
  public final LinearLayout llRestoreDesktop;

  @NonNull
  public final LinearLayout llUninstallLock;

  /**
   * The three switch fields are androidx SwitchCompat widgets; the lookup for each fails with
   * ClassCastException if the view under that id has another type.
   */
  @NonNull
  public final SwitchCompat swDefaultDesktop;

  @NonNull
  public final SwitchCompat swRestoreDesktop;

  @NonNull
  public final SwitchCompat swUninstallLock;

  @NonNull
  public final TextView tvHeaderTitle;

  @NonNull
  public final TextView tvLockSubtitle;

  @NonNull
  public final TextView tvLockTitle;

  /**
   * Assigns each argument to its field unchanged and performs no checks; the parameter order must
   * match the order bind passes them in, since many parameters share a type and a swap would still
   * compile.
   */
  private LayoutHeaderDesktopPage1Binding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivBgIcon, @NonNull ImageView ivDefaultIcon, @NonNull ImageView ivEditIcon,
      @NonNull ImageView ivHeaderArrow, @NonNull ImageView ivHeaderIcon,
      @NonNull ImageView ivLockIcon, @NonNull ImageView ivPermissionIcon,
      @NonNull ImageView ivRestoreIcon, @NonNull LinearLayout ll,
      @NonNull LinearLayout llDefaultDesktop, @NonNull LinearLayout llDesktopBg,
      @NonNull LinearLayout llEditDesktop, @NonNull LinearLayout llHeader,
      @NonNull LinearLayout llPermission, @NonNull LinearLayout llRestoreDesktop,
      @NonNull LinearLayout llUninstallLock, @NonNull SwitchCompat swDefaultDesktop,
      @NonNull SwitchCompat swRestoreDesktop, @NonNull SwitchCompat swUninstallLock,
      @NonNull TextView tvHeaderTitle, @NonNull TextView tvLockSubtitle,
      @NonNull TextView tvLockTitle) {
    this.rootView = rootView;
    this.ivBgIcon = ivBgIcon;
    this.ivDefaultIcon = ivDefaultIcon;
    this.ivEditIcon = ivEditIcon;
    this.ivHeaderArrow = ivHeaderArrow;
    this.ivHeaderIcon = ivHeaderIcon;
    this.ivLockIcon = ivLockIcon;
    this.ivPermissionIcon = ivPermissionIcon;
    this.ivRestoreIcon = ivRestoreIcon;
    this.ll = ll;
    this.llDefaultDesktop = llDefaultDesktop;
    this.llDesktopBg = llDesktopBg;
    this.llEditDesktop = llEditDesktop;
    this.llHeader = llHeader;
    this.llPermission = llPermission;
    this.llRestoreDesktop = llRestoreDesktop;
    this.llUninstallLock = llUninstallLock;
    this.swDefaultDesktop = swDefaultDesktop;
    this.swRestoreDesktop = swRestoreDesktop;
    this.swUninstallLock = swUninstallLock;
    this.tvHeaderTitle = tvHeaderTitle;
    this.tvLockSubtitle = tvLockSubtitle;
    this.tvLockTitle = tvLockTitle;
  }

  /**
   * Returns the same root object given to bind, not a copy; the narrower FrameLayout return type
   * still satisfies ViewBinding.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, layout_ attributes on the root are not resolved against one, and the view is
   * left unattached for the caller to place.
   */
  @NonNull
  public static LayoutHeaderDesktopPage1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeaderDesktopPage1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view equal to the layout's own root; with true the inflater
    // would return parent, and bind would receive that instead.
    View root = inflater.inflate(R.layout.layout_header_desktop_page1, parent, false);
    // A null parent with attachToParent true throws at addView, after inflation has already
    // happened.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any existing tree; rootView must be a FrameLayout and must contain all 22 ids among
   * its descendants.
   */
  @NonNull
  public static LayoutHeaderDesktopPage1Binding bind(@NonNull View rootView) {
    // Each lookup records its id, so a missing view can be named in the error below.
    int id;
    // Each null result jumps past the return to the error lines, so a partial holder is never
    // built.
    missingId: {
      id = R.id.iv_bg_icon;
      // findChildViewById only searches inside rootView's children, so an id carried by the root
      // itself does not count.
      ImageView ivBgIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBgIcon == null) {
        break missingId;
      }

      id = R.id.iv_default_icon;
      ImageView ivDefaultIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDefaultIcon == null) {
        break missingId;
      }

      id = R.id.iv_edit_icon;
      ImageView ivEditIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEditIcon == null) {
        break missingId;
      }

      id = R.id.iv_header_arrow;
      ImageView ivHeaderArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderArrow == null) {
        break missingId;
      }

      id = R.id.iv_header_icon;
      ImageView ivHeaderIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderIcon == null) {
        break missingId;
      }

      id = R.id.iv_lock_icon;
      ImageView ivLockIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLockIcon == null) {
        break missingId;
      }

      id = R.id.iv_permission_icon;
      ImageView ivPermissionIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPermissionIcon == null) {
        break missingId;
      }

      id = R.id.iv_restore_icon;
      ImageView ivRestoreIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRestoreIcon == null) {
        break missingId;
      }

      // The lookup order fixes which id is reported: with ll and tv_lock_title both absent, the
      // break occurs at ll, so tv_lock_title is never examined.
      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.ll_default_desktop;
      LinearLayout llDefaultDesktop = ViewBindings.findChildViewById(rootView, id);
      if (llDefaultDesktop == null) {
        break missingId;
      }

      id = R.id.ll_desktop_bg;
      LinearLayout llDesktopBg = ViewBindings.findChildViewById(rootView, id);
      if (llDesktopBg == null) {
        break missingId;
      }

      id = R.id.ll_edit_desktop;
      LinearLayout llEditDesktop = ViewBindings.findChildViewById(rootView, id);
      if (llEditDesktop == null) {
        break missingId;
      }

      id = R.id.ll_header;
      LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.ll_permission;
      LinearLayout llPermission = ViewBindings.findChildViewById(rootView, id);
      if (llPermission == null) {
        break missingId;
      }

      id = R.id.ll_restore_desktop;
      LinearLayout llRestoreDesktop = ViewBindings.findChildViewById(rootView, id);
      if (llRestoreDesktop == null) {
        break missingId;
      }

      id = R.id.ll_uninstall_lock;
      LinearLayout llUninstallLock = ViewBindings.findChildViewById(rootView, id);
      if (llUninstallLock == null) {
        break missingId;
      }

      id = R.id.sw_default_desktop;
      SwitchCompat swDefaultDesktop = ViewBindings.findChildViewById(rootView, id);
      if (swDefaultDesktop == null) {
        break missingId;
      }

      id = R.id.sw_restore_desktop;
      SwitchCompat swRestoreDesktop = ViewBindings.findChildViewById(rootView, id);
      if (swRestoreDesktop == null) {
        break missingId;
      }

      id = R.id.sw_uninstall_lock;
      SwitchCompat swUninstallLock = ViewBindings.findChildViewById(rootView, id);
      if (swUninstallLock == null) {
        break missingId;
      }

      id = R.id.tv_header_title;
      TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      id = R.id.tv_lock_subtitle;
      TextView tvLockSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLockSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_lock_title;
      TextView tvLockTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLockTitle == null) {
        break missingId;
      }

      // Reached only after all 22 lookups; the FrameLayout cast fails with ClassCastException if
      // the layout's root is another type.
      return new LayoutHeaderDesktopPage1Binding((FrameLayout) rootView, ivBgIcon, ivDefaultIcon,
          ivEditIcon, ivHeaderArrow, ivHeaderIcon, ivLockIcon, ivPermissionIcon, ivRestoreIcon, ll,
          llDefaultDesktop, llDesktopBg, llEditDesktop, llHeader, llPermission, llRestoreDesktop,
          llUninstallLock, swDefaultDesktop, swRestoreDesktop, swUninstallLock, tvHeaderTitle,
          tvLockSubtitle, tvLockTitle);
    }
    // id still holds the value assigned just before the failing lookup; getResourceName renders it
    // as package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails with an unchecked NullPointerException whose message is the fixed prefix joined to
    // that name, with only the prefix's trailing space between them.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
